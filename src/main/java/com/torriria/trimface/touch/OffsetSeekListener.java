package com.torriria.trimface.touch;

import android.widget.SeekBar;

/**
 * Sets the editor's offset from the offset, threshold and cut seek bars; progress 300 is no offset.
 */
class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Activity_Trim_Face face;
    OffsetSeekListener(final Activity_Trim_Face face) {
        this.face = face;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 300 maps to 0, so progress 250 gives -50 and 350 gives +50. fromUser is
        // ignored, so changes made in code apply too.
        face.editorView.setOffset(progress - 300);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
