package com.torriria.trimface.touch;

import android.widget.SeekBar;

/**
 * Sets the colour tolerance of the auto fill to the seek bar's progress.
 */
class ToleranceSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Activity_Trim_Face face;
    ToleranceSeekListener(final Activity_Trim_Face face) {
        this.face = face;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The raw progress is used, so the seek bar's max is the largest tolerance. Changes made
        // in code apply too.
        face.editorView.tolerance = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
