/*
 * Receives each tick of a FrameTicker, delivered through TickMessageHandler, with the ticker
 * passed in.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

public interface OnTickListener {
	public void onTick(FrameTicker ticker);
}
