package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class MoreAppsClickListener implements View.OnClickListener {
    final Activity_Slash activity;

    MoreAppsClickListener(Activity_Slash activity_Slash) {
        this.activity = activity_Slash;
    }

    @Override
    public void onClick(View view) {
        try {
            // Checks connectivity first so the store link is only attempted online.
            boolean connected = AdEligibility.isEligible(this.activity.getApplicationContext());
            if (connected) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(AdEligibility.playStoreUrl));
                try {
                    this.activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // 1 is Toast.LENGTH_LONG.
                    Toast.makeText(this.activity, "You don't have Google Play installed OR Internet connection", 1).show();
                }
            } else {
                // 0 is Toast.LENGTH_SHORT; the application context is used here instead of the
                // activity.
                Toast.makeText(this.activity.getApplicationContext(), "Please check your data connection...", 0).show();
            }
        } catch (Exception ex) {
        }
    }
}
