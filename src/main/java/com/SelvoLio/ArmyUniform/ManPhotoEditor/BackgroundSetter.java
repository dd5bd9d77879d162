/*
 * Runnable that refreshes the smoothness editor: it shows a background loaded for the stored index
 * at screen width by editor height, shows the shared current bitmap as the result, and sizes that
 * bitmap's container to match it.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.annotation.SuppressLint;

import com.torriria.trimface.touch.BitmapUtils;

class BackgroundSetter implements Runnable {
    final Activity_Smoothness smoothnessActivity;
    private final int index;

    BackgroundSetter(Activity_Smoothness activity, int index) {
        this.smoothnessActivity = activity;
        this.index = index;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void run() {
        this.smoothnessActivity.bitmap1Image.setImageBitmap(BitmapUtils.loadBackground(this.smoothnessActivity, this.index, this.smoothnessActivity.screenWidth, this.smoothnessActivity.editorHeight));
        this.smoothnessActivity.resultImage.setImageBitmap(Activity_Smoothness.currentBitmap);
        // Sizing reads Activity_Smoothness.currentBitmap directly, so it must be set before run is
        // called; the container takes the bitmap's exact pixel size before the 90% scale is
        // applied.
        this.smoothnessActivity.bitmapLayout2.getLayoutParams().width = Activity_Smoothness.currentBitmap.getWidth();
        this.smoothnessActivity.bitmapLayout2.getLayoutParams().height = Activity_Smoothness.currentBitmap.getHeight();
        this.smoothnessActivity.bitmapLayout2.setScaleX(0.9f);
        this.smoothnessActivity.bitmapLayout2.setScaleY(0.9f);
    }
}
