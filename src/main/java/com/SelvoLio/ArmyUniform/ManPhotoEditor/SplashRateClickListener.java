/*
 * Click handler on the splash screen that sends the user to this app's store listing using a
 * market URI made from the package name.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class SplashRateClickListener implements View.OnClickListener {
    final Activity_Slash activity;

    SplashRateClickListener(Activity_Slash activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // With no app able to open the market scheme, startActivity throws
            // ActivityNotFoundException, which becomes a long toast so the tap does not crash.
            Uri uri = Uri.parse("market://details?id=" + this.activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                this.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Any other exception is swallowed silently.
                Toast.makeText(this.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e2) {
        }
    }
}
