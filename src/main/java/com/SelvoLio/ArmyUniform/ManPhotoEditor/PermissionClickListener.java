/*
 * Click handler that asks the system for external storage read and write permission under request
 * code 100, then dismisses the dialog it was built with.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

class PermissionClickListener implements View.OnClickListener {
    final Activity_Slash activity;
    private final Dialog dialog;

    PermissionClickListener(Activity_Slash activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The grant result comes back to the activity's onRequestPermissionsResult tagged with
        // code 100.
        this.activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        this.dialog.dismiss();
    }
}
