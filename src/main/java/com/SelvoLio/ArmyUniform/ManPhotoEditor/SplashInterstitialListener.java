package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

/**
 * Interstitial callbacks for the splash screen; every path except a successful load just hides the
 * progress dialog.
 */
class SplashInterstitialListener implements com.facebook.ads.ae {
    final Activity_Slash activity;

    SplashInterstitialListener(Activity_Slash activity_Slash) {
        this.activity = activity_Slash;
    }

    @Override
    public void a(Ad ad) {
        // A successful load hands off to scheduleSplash instead of showing the ad immediately.
        this.activity.scheduleSplash();
    }

    @Override
    public void a(Ad ad, AdError adError) {
        // The isShowing check keeps repeated callbacks from dismissing twice.
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }

    @Override
    public void b(Ad ad) {
    }

    @Override
    public void c(Ad ad) {
    }

    @Override
    public void d(Ad ad) {
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }

    @Override
    public void e(Ad ad) {
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }
}
