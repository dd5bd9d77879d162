/*
 * Dismiss callback attached to the share progress dialog; it keeps the originating click listener
 * but takes no action when the dialog closes.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.content.DialogInterface;

class ShareDismissListener implements DialogInterface.OnDismissListener {
    final ShareClickListener shareClickListener;

    ShareDismissListener(ShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
