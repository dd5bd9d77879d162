package com.torriria.trimface.touch;

/**
 * UI-thread half of the first delayed refresh.
 */
class UiRefreshARunnable implements Runnable {
    final DelayedRefreshARunnable outer;

    UiRefreshARunnable(final DelayedRefreshARunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.face.editorView.update();
    }
}
