package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.os.Message;

/**
 * Handles start (0) and stop (1) on the worker handler.
 */
class ControlMessageHandler implements WorkerMessageHandler {
	final FrameTicker owner;
	Thread thread;
	
	ControlMessageHandler(FrameTicker owner) {
		this.owner = owner;
		this.thread = null;
	}
	
	@Override
	public boolean handleWorkerMessage(Message msg) {
		switch(msg.what) {
			case 0: // start
				owner.running = true;
				break;
			case 1: // stop
				// Clearing running ends the TickerRunnable loop once its current sleep returns.
				owner.running = false;
				thread = null;
				break;
			default:
				break;
		}
		
		// A thread is created only when none is held. Stop drops the reference, so a later start
		// gets a fresh thread; a start while the held one runs leaves it running.
		if(msg.what == 0 && thread == null) {
			thread = new Thread(new TickerRunnable(this));
		}
		
		switch(msg.what) {
			case 0: // start
				owner.running = true;
				if(thread.getState() == Thread.State.NEW) {
					thread.start();
				}
				
				break;
			case 1: // stop
				owner.running = false;
				thread = null;
				break;
			default:
				break;
		}
		
		return false;
	}
}
