/*
 * Calls redo on the trim screen's editor view, reached through the DelayedRedoRunnable that
 * created this job.
 */
package com.torriria.trimface.touch;

/**
 * UI-thread half of DelayedRedoRunnable.
 */
class UiRedoRunnable implements Runnable {
    final DelayedRedoRunnable outer;
    UiRedoRunnable(final DelayedRedoRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.face.editorView.redo();
    }
}
