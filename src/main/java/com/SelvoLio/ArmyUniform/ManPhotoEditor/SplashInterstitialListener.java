/*
 * Interstitial ad callbacks for the splash activity that keep its progress dialog in step with the
 * ad: a load defers to showInterstitialDelayed, while an error, display or dismissal closes the
 * dialog if it is still showing.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class SplashInterstitialListener implements InterstitialAdListener {
    final Activity_Slash activity;

    SplashInterstitialListener(Activity_Slash activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // A successful load hands off to showInterstitialDelayed instead of showing the ad immediately.
        this.activity.showInterstitialDelayed();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The isShowing check makes repeated dismissal harmless, since several of these callbacks
        // can fire for the same ad, for example display and then dismissal.
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }
}
