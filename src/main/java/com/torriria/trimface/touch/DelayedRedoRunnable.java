/*
 * Queues the redo on the UI thread through UiRedoRunnable and holds for 500 ms. It then dismisses
 * the progress dialog, which is reached even if the sleep throws, because the exception is only
 * printed.
 */
package com.torriria.trimface.touch;

import android.app.ProgressDialog;

/**
 * Same as DelayedUndoRunnable, but redoes instead of undoing.
 */
class DelayedRedoRunnable implements Runnable {
    final Activity_Trim_Face face;
    private final ProgressDialog progressDialog;
    DelayedRedoRunnable(final Activity_Trim_Face face, final ProgressDialog progressDialog) {
        this.face = face;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            face.runOnUiThread(new UiRedoRunnable(this));
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }

        progressDialog.dismiss();
    }
}
