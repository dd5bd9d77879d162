package com.SelvoLio.ArmyUniform.ManPhotoEditor;

/**
 * Interface definition for a callback to be invoked when the frame being displayed is changed.
 */
public interface OnIndexChangedListener {
	/**
	 * Called when the current frame of the animation changes.
	 * 
	 * @param index Index of the frame now being displayed
	 */
	public void onIndexChanged(int index);
}
