/*
 * Dialog button handler that finishes the held activity whichever button index it receives; any
 * exception thrown by finish is caught, so the click never propagates it.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final Activity_Slash activity;

    ExitConfirmListener(Activity_Slash activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"InlinedApi"})
    public void onClick(DialogInterface dialog, int which) {
        try {
            this.activity.finish();
        } catch (Exception e) {
        }
    }
}
