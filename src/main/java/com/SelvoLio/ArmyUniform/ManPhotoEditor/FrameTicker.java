/*
 * Produces periodic ticks for an OnTickListener. start and stop post codes 0 and 1 to the
 * ChannelWorker's worker handler, where ControlMessageHandler sets running and starts a thread.
 * That thread sleeps intervalMs between messages to the main handler, where TickMessageHandler
 * calls listener.onTick.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

public class FrameTicker {
	private final int startCode = 0;
	private final int stopCode = 1;
	
	OnTickListener listener = null;
	ChannelWorker handler;
	
	int intervalMs = 0;
	/**
	 * Volatile because the ticking thread's loop reads it while the control handler writes it.
	 */
	volatile boolean running = false;
	
	public FrameTicker(int interval_ms, OnTickListener listener) {
		// A negative interval is made positive, so -40 becomes 40.
		if(interval_ms < 0) {
			interval_ms *= -1;
		}
		
		intervalMs = interval_ms;
		this.listener = listener;
		this.handler = new ChannelWorker(new TickMessageHandler(this), new ControlMessageHandler(this));
	}
	
	public void start() {
		handler.getWorkerHandler().sendEmptyMessage(startCode);
	}
	
	public void stop() {
		handler.getWorkerHandler().sendEmptyMessage(stopCode);
	}
	
	public boolean isRunning() {
		return running;
	}
}
