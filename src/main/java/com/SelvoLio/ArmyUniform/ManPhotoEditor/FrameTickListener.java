/*
 * Advances a Class_FAImageView animation by one frame on each FrameTicker tick while the view is
 * not paused. At the end of the frames, a looping view wraps to frame 0. A non-looping view
 * decrements loopCount and either replays from 0 or stops on the last frame.
 * onStateChangedListener is notified on a wrap and on a stop.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

class FrameTickListener implements OnTickListener {
	
	final Class_FAImageView view;

	FrameTickListener(Class_FAImageView view) {
		this.view = view;
	}
	
	@Override
	public void onTick(FrameTicker tick) {
		if(!view.paused) {
			++view.currentIndex;
			if(view.currentIndex == view.frames.size()) {
				if(view.loop) {
					if(view.onStateChangedListener != null)
						view.onStateChangedListener.onStateChanged(view.loop);
					view.currentIndex = 0;
				} else {
					--view.loopCount;
					// Example: with loopCount 2, the first pass ends at 1 and replays from 0. The
					// second pass ends at 0 and stops on the last frame.
					if(view.loopCount <= 0) {
						view.currentIndex = view.frames.size() - 1;
						view.stop();
						if(view.onStateChangedListener != null)
							view.onStateChangedListener.onStateChanged(view.loop);
					}
					else
						view.currentIndex = 0;
				}
			}
			
			// paused is read again after the end-of-frames handling. A paused view gets index -1,
			// so the next increment lands on frame 0.
			if(!view.paused) {
				if(view.onIndexChangedListener != null)
					view.onIndexChangedListener.onIndexChanged(view.currentIndex);
				view.setImageDrawable(view.frames.get(view.currentIndex));
			} else {
				if(view.showFirstFrameWhenStopped)
					view.setImageDrawable(view.frames.get(0));
				view.currentIndex = -1; // Reset.
			}
		}
	}
}
