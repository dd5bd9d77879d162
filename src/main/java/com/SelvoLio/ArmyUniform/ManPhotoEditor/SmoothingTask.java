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

    SmoothingTask(Activity_Smoothness smoothness, Bitmap[] bitmaps, Bitmap bitmap, int i, ProgressDialog dialog) {
        activity = smoothness;
        resultHolder = bitmaps;
        sourceBitmap = bitmap;
        smoothRadius = i;
        progressDialog = dialog;
    }

    @Override
    public void run() {
        // Runs off the UI thread; dismissing the dialog afterward hands the result to the UI
        // through the dismiss listener.
        resultHolder[0] = activity.applySmoothing(sourceBitmap, smoothRadius);
        progressDialog.dismiss();
    }
}
