/*
 * Base implementation of TwoFingerGestureCallback that does nothing. Begin accepts every gesture,
 * update keeps the detector's previous event, and end does nothing, so subclasses override only
 * what they need.
 */
package com.torriria.trimface.touch;

import android.view.View;

public class TwoFingerGestureAdapter implements TwoFingerGestureCallback {

    @Override
    public boolean onGestureBegin(View view, TwoFingerGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onGestureUpdate(View view, TwoFingerGestureDetector detector) {
        return false;
    }

    @Override
    public void onGestureEnd(View view, TwoFingerGestureDetector detector) {
    }
}
