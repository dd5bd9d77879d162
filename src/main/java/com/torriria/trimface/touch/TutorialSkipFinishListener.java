/*
 * Dialog button handler that stores false under needForTut in the trim screen's preferences and
 * then finishes the screen, whichever button was pressed.
 */
package com.torriria.trimface.touch;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class TutorialSkipFinishListener implements DialogInterface.OnClickListener {
    final Activity_Trim_Face face;
    TutorialSkipFinishListener(final Activity_Trim_Face face) {
        this.face = face;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        final SharedPreferences.Editor editor = face.prefs.edit();
        editor.putBoolean("needForTut", false);
        // commit writes synchronously, so the flag is stored before finish runs.
        editor.commit();
        face.finish();
    }
}
