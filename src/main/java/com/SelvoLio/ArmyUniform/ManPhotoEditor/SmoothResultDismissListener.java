/*
 * Runs when the smoothing progress dialog closes: it stores the computed bitmap in
 * Activity_Smoothness.currentBitmap and shows it. A null result, produced when smoothing fails,
 * clears the image.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.content.DialogInterface;
import android.graphics.Bitmap;

class SmoothResultDismissListener implements DialogInterface.OnDismissListener
{
    final Activity_Smoothness activity;
    private final Bitmap[] resultHolder;

    SmoothResultDismissListener(Activity_Smoothness activity, Bitmap[] resultHolder) {
        this.activity = activity;
        this.resultHolder = resultHolder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The holder was filled by SmoothingTask before it dismissed the dialog, so it holds this
        // run's result.
        activity.resultImage.setImageBitmap(Activity_Smoothness.currentBitmap = resultHolder[0]);
    }
}
