package com.torriria.trimface.touch;

/**
 * UI-thread half of the second delayed refresh.
 */
class UiRefreshBRunnable implements Runnable {
    final DelayedRefreshBRunnable outer;
    UiRefreshBRunnable(final DelayedRefreshBRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.face.editorView.refresh();
    }
}
