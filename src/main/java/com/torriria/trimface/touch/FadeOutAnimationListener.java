/*
 * Animation listener that swaps two bottom layouts around one animation. It shows the second
 * bottom layout as soon as the animation starts and removes the bottom background layout once the
 * animation ends.
 */
package com.torriria.trimface.touch;

import android.view.View;
import android.view.animation.Animation;

class FadeOutAnimationListener implements Animation.AnimationListener {
    final Activity_Trim_Face face;
    FadeOutAnimationListener(final Activity_Trim_Face face) {
        this.face = face;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        face.bottomLayout2.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        face.bottomBgLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
