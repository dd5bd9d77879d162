/*
 * Receives the begin, update and end of a two-finger gesture. The result of begin decides whether
 * the gesture is tracked, and the result of update decides whether the detector's previous event
 * advances.
 */
package com.torriria.trimface.touch;

import android.view.View;

public interface TwoFingerGestureCallback {
	 boolean onGestureBegin(View view, TwoFingerGestureDetector detector);
	 boolean onGestureUpdate(View view, TwoFingerGestureDetector detector);
	 void onGestureEnd(View view, TwoFingerGestureDetector detector);
}
