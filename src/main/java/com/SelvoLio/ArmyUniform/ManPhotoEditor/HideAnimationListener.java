/*
 * Animation listener for Activity_Smoothness.hideLayout: when the slide animation ends, it sets
 * the activity's bottomLayout to GONE so the panel no longer takes space. The start and repeat
 * events are ignored.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener
{
    final Activity_Smoothness activity;

    HideAnimationListener(Activity_Smoothness smoothness) {
        activity = smoothness;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
