/*
 * Moves the tutorial to a given stage from 1 to 5. Each stage hides the current hint layout, shows
 * the next one and pulses the tool to use with the shared scale animation. Stages 1 to 4 also
 * enable that tool and disable the one from the stage before. Any other number changes nothing.
 */
package com.torriria.trimface.touch;

import android.view.View;

class TutorialStateRunnable implements Runnable {
    final Activity_Trim_Face face;
    private final int tutorialState;
    TutorialStateRunnable(final Activity_Trim_Face face, final int tutorialState) {
        this.face = face;
        this.tutorialState = tutorialState;
    }

    @Override
    public void run() {
        // The checks are separate ifs, but one value matches at most one of them. Stage 2 leaves
        // cut enabled and auto disabled.
        if (tutorialState == 2) {
            face.tutorialLayout.setVisibility(View.GONE);
            face.roundCutLayout.setVisibility(View.VISIBLE);
            face.cutButton.startAnimation(face.scaleAnimation);
            face.cutButton.setEnabled(true);
            face.autoButton.setEnabled(false);
        }
        // Stage 1 enables auto and turns off the erase button, which ResultAnimationListener
        // enabled earlier.
        if (tutorialState == 1) {
            face.tutorialLayout.setVisibility(View.GONE);
            face.autoEraseLayout.setVisibility(View.VISIBLE);
            face.autoButton.startAnimation(face.scaleAnimation);
            face.autoButton.setEnabled(true);
            face.eraseButton.setEnabled(false);
        }
        if (tutorialState == 4) {
            face.tutorialLayout.setVisibility(View.GONE);
            face.zoomEraseLayout.setVisibility(View.VISIBLE);
            face.zoomButton.startAnimation(face.scaleAnimation);
            face.zoomButton.setEnabled(true);
            face.restoreButton.setEnabled(false);
        }
        // Unlike the other stages, this one hides the crop hint rather than the general tutorial
        // layout.
        if (tutorialState == 3) {
            face.tutorialCropLayout.setVisibility(View.GONE);
            face.undoEraseLayout.setVisibility(View.VISIBLE);
            face.restoreButton.startAnimation(face.scaleAnimation);
            face.restoreButton.setEnabled(true);
            face.cutButton.setEnabled(false);

        }
        // Stage 5 changes no enabled flags. It pulses both cut choices and hides the cut menu, as
        // StepHideRunnable also does for step 5.
        if (tutorialState == 5) {
            face.tutorialLayout.setVisibility(View.GONE);
            face.tutorialCropLayout.setVisibility(View.VISIBLE);
            face.cutInsideLayout.startAnimation(face.scaleAnimation);
            face.cutOutsideLayout.startAnimation(face.scaleAnimation);
            face.cutMenu.setVisibility(View.GONE);
        }
    }
}
