/*
 * Seek bar handler for smoothing that acts only when the finger is lifted, so one job runs per
 * adjustment and not one per step.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.widget.SeekBar;

import com.torriria.trimface.touch.Activity_Trim_Face;

class SmoothSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final Activity_Smoothness activity;

    SmoothSeekBarListener(Activity_Smoothness smoothness) {
        activity = smoothness;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress 0 shows the unsmoothed bitmap directly, since a zero blur radius cannot be
        // processed.
        if (seekBar.getProgress() == 0) {
            activity.resultImage.setImageBitmap(Activity_Smoothness.currentBitmap = Activity_Trim_Face.resultBitmap);
        } else {
            // The progress value is used as the blur radius and shrink amount in pixels.
            activity.startSmoothing(Activity_Trim_Face.resultBitmap, seekBar.getProgress());
        }
    }
}
