/*
 * UI-thread job that hides the cut menu when the reported step is 5 and ignores every other step.
 */
package com.torriria.trimface.touch;

import android.view.View;

class StepHideRunnable implements Runnable {
    final UiThreadStepListener outer;
    private final int step;
    StepHideRunnable(final UiThreadStepListener outer, final int step) {
        this.outer = outer;
        this.step = step;
    }

    @Override
    public void run() {
        if (step == 5) {
            outer.face.cutMenu.setVisibility(View.GONE);
        }
    }
}
