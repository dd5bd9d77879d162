/*
 * Runnable wrapper that calls the trim screen's setupEditor when run, so the call can be posted or
 * delayed.
 */
package com.torriria.trimface.touch;

class SetupEditorRunnable implements Runnable {
    final Activity_Trim_Face face;
    SetupEditorRunnable(final Activity_Trim_Face face) {
        this.face = face;
    }

    @Override
    public void run() {
        face.setupEditor();
    }
}
