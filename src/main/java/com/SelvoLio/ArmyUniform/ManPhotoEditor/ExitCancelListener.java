/*
 * Dialog button handler that only cancels its dialog, so the held activity keeps running whichever
 * button index is passed.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {
    final Activity_Slash activity;

    ExitCancelListener(Activity_Slash activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
