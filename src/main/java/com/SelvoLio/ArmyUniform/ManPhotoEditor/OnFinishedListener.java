/*
 * Callback interface with a single no-argument onFinished notification.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

public interface OnFinishedListener {
	public void onFinished();
}
