/*
 * Step callback that passes each new step number unchanged to the trim screen's postToUi.
 */
package com.torriria.trimface.touch;

class DirectStepListener implements StepCallback {
    final Activity_Trim_Face face;
    DirectStepListener(final Activity_Trim_Face face) {
        this.face = face;
    }

    @Override
    public void onStepChanged(final int step) {
        face.postToUi(step);
    }
}
