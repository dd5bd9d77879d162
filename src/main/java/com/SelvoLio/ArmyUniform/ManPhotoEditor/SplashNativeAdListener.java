package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

/**
 * Native ad callback for the splash screen, mirroring the share screen's version.
 */
class SplashNativeAdListener implements com.facebook.ads.ax {
    final Activity_Slash activity;

    SplashNativeAdListener(Activity_Slash activity_Slash) {
        this.activity = activity_Slash;
    }

    @Override
    public void a(Ad ad) {
        // Only the ad still held by the activity gets populated, so stale ads are skipped.
        if (this.activity.nativeAd != null && this.activity.nativeAd == ad) {
            this.activity.populateNativeAd(this.activity.nativeAd);
        }
    }

    @Override
    public void a(Ad ad, AdError adError) {
    }

    @Override
    public void b(Ad ad) {
    }

    @Override
    public void c(Ad ad) {
    }

    @Override
    public void d(Ad ad) {
    }
}
