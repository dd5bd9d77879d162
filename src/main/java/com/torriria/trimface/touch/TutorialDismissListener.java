/*
 * Dialog button handler that only cancels its dialog for any button, leaving preferences and the
 * screen as they are.
 */
package com.torriria.trimface.touch;

import android.content.DialogInterface;

class TutorialDismissListener implements DialogInterface.OnClickListener {
    final Activity_Trim_Face face;
    TutorialDismissListener(final Activity_Trim_Face face) {
        this.face = face;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
