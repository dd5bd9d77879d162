package com.torriria.trimface.touch;

import android.app.ProgressDialog;

/**
 * Background job: triggers an undo on the UI thread, waits half a second, then closes the
 * progress dialog.
 */
class DelayedUndoRunnable implements Runnable {
    final Activity_Trim_Face face;
    private final ProgressDialog progressDialog;

    DelayedUndoRunnable(final Activity_Trim_Face face, final ProgressDialog progressDialog) {
        this.face = face;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            // The undo is posted to the UI thread because it changes the view; sleeping on the UI
            // thread itself would freeze the screen for the half second.
            face.runOnUiThread(new UiUndoRunnable(this));
            // Gives the undo time to show before the dialog goes.
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached even if the wait is interrupted.
        progressDialog.dismiss();
    }
}
