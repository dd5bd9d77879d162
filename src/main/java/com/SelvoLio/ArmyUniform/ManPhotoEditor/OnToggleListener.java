package com.SelvoLio.ArmyUniform.ManPhotoEditor;

/**
 * Interface definition for a callback to be invoked when the FAImageView
 * reaches the end of its frames.
 */
public interface OnToggleListener {
	/**
	 * Called when the last frame has been passed.
	 * @param state The view's loop flag.
	 */
	public void onStateChanged(boolean state);
}
