/*
 * Main-handler side of FrameTicker. Each message posted to the main handler triggers one onTick on
 * the owner's listener.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.os.Message;

class TickMessageHandler implements MainMessageHandler {
	
	final FrameTicker owner;
	
	TickMessageHandler(FrameTicker owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean handleMainMessage(Message msg) {
		owner.listener.onTick(owner);
		return false;
	}
}
