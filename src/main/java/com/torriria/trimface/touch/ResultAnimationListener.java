/*
 * When its animation ends, hides the second bottom layout but keeps its space. In tutorial mode it
 * also swaps the upward arrow for the colour erase hint, enables the erase button and starts the
 * shared scale animation on it.
 */
package com.torriria.trimface.touch;

import android.view.View;
import android.view.animation.Animation;

class ResultAnimationListener implements Animation.AnimationListener {
    final Activity_Trim_Face face;
    ResultAnimationListener(final Activity_Trim_Face face) {
        this.face = face;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE, so the layout still occupies its space.
        face.bottomLayout2.setVisibility(View.INVISIBLE);

        if (face.needTutorial) {
            face.arrowUpLayout.setVisibility(View.GONE);
            face.colorEraseLayout.setVisibility(View.VISIBLE);
            face.eraseButton.setEnabled(true);
            face.eraseButton.startAnimation(face.scaleAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
