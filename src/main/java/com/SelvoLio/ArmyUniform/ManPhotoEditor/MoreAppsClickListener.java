/*
 * Click handler that opens AdEligibility.playStoreUrl in a viewing activity when AdEligibility
 * reports the application context eligible, and otherwise shows a short data-connection toast.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class MoreAppsClickListener implements View.OnClickListener {
    final Activity_Slash activity;

    MoreAppsClickListener(Activity_Slash activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The outer catch also covers the eligibility check, URL parsing and toast creation.
        try {
            boolean connected = AdEligibility.isEligible(this.activity.getApplicationContext());
            if (connected) {
                // ACTION_VIEW lets any installed handler open the URL; if none exists, the
                // ActivityNotFoundException becomes a long toast instead of a crash.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdEligibility.playStoreUrl));
                try {
                    this.activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this.activity, "You don't have Google Play installed OR Internet connection", Toast.LENGTH_LONG).show();
                }
            } else {
                // The application context is used here instead of the activity.
                Toast.makeText(this.activity.getApplicationContext(), "Please check your data connection...", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
        }
    }
}
