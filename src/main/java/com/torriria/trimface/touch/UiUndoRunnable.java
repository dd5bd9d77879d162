/*
 * Calls undo on the trim screen's editor view, reached through the DelayedUndoRunnable that
 * created this job.
 */
package com.torriria.trimface.touch;

/**
 * UI-thread half of DelayedUndoRunnable.
 */
class UiUndoRunnable implements Runnable {
    final DelayedUndoRunnable outer;

    UiUndoRunnable(final DelayedUndoRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.face.editorView.undo();
    }
}
