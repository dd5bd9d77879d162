/*
 * Background job started by startSmoothing: it computes the smoothed bitmap and then dismisses the
 * progress dialog.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

class SmoothingTask implements Runnable
{
    final Activity_Smoothness activity;
    private final Bitmap[] resultHolder;
    private final Bitmap sourceBitmap;
    private final int smoothRadius;
    private final ProgressDialog progressDialog;

    SmoothingTask(Activity_Smoothness activity, Bitmap[] resultHolder, Bitmap sourceBitmap, int smoothRadius, ProgressDialog progressDialog) {
        this.activity = activity;
        this.resultHolder = resultHolder;
        this.sourceBitmap = sourceBitmap;
        this.smoothRadius = smoothRadius;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // The result is stored before dismiss so that the dismiss listener reads this run's
        // bitmap.
        resultHolder[0] = activity.applySmoothing(sourceBitmap, smoothRadius);
        progressDialog.dismiss();
    }
}
