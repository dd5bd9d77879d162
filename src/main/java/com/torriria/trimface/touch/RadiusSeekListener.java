package com.torriria.trimface.touch;

import android.widget.SeekBar;

/**
 * Sets the brush width to four pixels per step of the radius seek bar.
 */
class RadiusSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Activity_Trim_Face face;
    RadiusSeekListener(final Activity_Trim_Face face) {
        this.face = face;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives a width of 0, and progress 10 gives 40. Changes made in code also
        // apply.
        face.editorView.brushWidth = progress * 4;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
