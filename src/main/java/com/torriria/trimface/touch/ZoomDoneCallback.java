package com.torriria.trimface.touch;

import android.view.View;

import com.SelvoLio.ArmyUniform.ManPhotoEditor.OnTransformListener;

/**
 * Ends the tutorial when its zoom gesture ends: stores it done and sets the editor up with the photo.
 */
class ZoomDoneCallback implements OnTransformListener {
    final Activity_Trim_Face face;
    ZoomDoneCallback(final Activity_Trim_Face face) {
        this.face = face;
    }

    /**
     * Nothing happens when the gesture starts. Only the end of the gesture finishes the tutorial.
     */
    @Override
    public void onTransformStart(View view) {}

    @Override
    public void onTransformEnd(View view) {
        // commit writes synchronously, so the flag is stored before setup starts. Tests set this
        // key false to skip the tutorial.
        face.prefs.edit().putBoolean("needForTut", false).commit();
        face.tutorialLayout.setVisibility(View.GONE);
        face.setupEditor();
    }
}
