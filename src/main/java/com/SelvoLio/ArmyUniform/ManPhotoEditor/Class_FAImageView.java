package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Vector;

/**
 * An ImageView that plays its frames one per interval, driven by a FrameTicker whose ticks reach
 * FrameTickListener.
 */
public class Class_FAImageView extends ImageView {

	Vector<Drawable> frames = new Vector<Drawable>();
	int currentIndex = -1;
	boolean paused = true;
	boolean loop = false;
	int loopCount = 1;
	boolean showFirstFrameWhenStopped = false;
	OnToggleListener onStateChangedListener = null;
	OnIndexChangedListener onIndexChangedListener = null;

	private int intervalMs = 100;
	private FrameTicker ticker = null;

	public Class_FAImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(int intervalMs) {
		this.intervalMs = intervalMs;
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	/** Adds the drawable resource as the next frame. */
	public void addFrame(int resId) {
		frames.add(getResources().getDrawable(resId));
	}

	/** Starts ticking from where the animation stands; a running animation is left alone. */
	public void start() {
		// A second start while running does nothing, and with no frames the ticker is never
		// created or started.
		if (!paused || frames.isEmpty()) {
			return;
		}
		if (ticker == null) {
			// The ticker is built once, on the first start, with the interval at that moment, so a
			// later setInterval does not reach it.
			ticker = new FrameTicker(intervalMs, new FrameTickListener(this));
		}
		paused = false;
		ticker.start();
	}

	public void stop() {
		// Safe to call before any start, when no ticker exists yet.
		paused = true;
		if (ticker != null) {
			ticker.stop();
		}
	}
}
