package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.os.Message;

/**
 * While running is true, it sleeps intervalMs and then posts one empty message to the main
 * handler.
 */
class TickerRunnable implements Runnable {
	final ControlMessageHandler controller;
	
	TickerRunnable(ControlMessageHandler controller) {
		this.controller = controller;
	}
	
	@Override
	public void run() {
		// An interrupt only cuts the current sleep short. The loop then checks running again.
		while(controller.owner.running) {
    		try {
    			// Sleep for set interval
				Thread.sleep(controller.owner.intervalMs);
				
				// Send message to main thread handler to activate listener
				Message message = controller.owner.handler.getMainHandler().obtainMessage();
				controller.owner.handler.getMainHandler().sendMessage(message);
			} catch (InterruptedException e) { }
    	}
	}
}
