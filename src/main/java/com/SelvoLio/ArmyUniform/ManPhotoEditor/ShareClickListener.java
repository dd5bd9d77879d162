/*
 * Click handler that shows an indeterminate progress dialog, starts ShareImageTask on a new thread
 * to send the image, and attaches ShareDismissListener to the dialog.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.app.ProgressDialog;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final Activity_Share_Image activity;

    ShareClickListener(Activity_Share_Image activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final ProgressDialog progressDialog = ProgressDialog.show(this.activity, "", this.activity.getString(R.string.string_file_59), true);
        // Not cancelable, so only ShareImageTask's dismiss call closes it once sharing has been
        // attempted.
        progressDialog.setCancelable(false);
        new Thread(new ShareImageTask(this, progressDialog)).start();
        progressDialog.setOnDismissListener(new ShareDismissListener(this));
    }
}
