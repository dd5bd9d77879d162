/*
 * Click handler that opens this app's own store page through a market URI built from the package
 * name.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class ShareRateClickListener implements View.OnClickListener {
    final Activity_Share_Image activity;

    ShareRateClickListener(Activity_Share_Image activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // Only an app that handles the market scheme can open this; with none installed,
            // startActivity throws ActivityNotFoundException and a long toast appears instead.
            // Other exceptions are caught by the outer try and dropped.
            Uri uri = Uri.parse("market://details?id=" + this.activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                this.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e2) {
        }
    }
}
