/*
 * Step callback that moves each step report onto the UI thread by queueing a StepHideRunnable with
 * that step.
 */
package com.torriria.trimface.touch;

class UiThreadStepListener implements StepCallback {
    final Activity_Trim_Face face;

    UiThreadStepListener(final Activity_Trim_Face face) {
        this.face = face;
    }

    @Override
    public void onStepChanged(final int currentStep) {
        face.runOnUiThread(new StepHideRunnable(this, currentStep));
    }
}
