/*
 * Native ad callbacks for the splash screen that act only on load, passing the ad to the
 * activity's populateNativeAd; the other four callbacks do nothing.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class SplashNativeAdListener implements NativeAdListener {
    final Activity_Slash activity;

    SplashNativeAdListener(Activity_Slash activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Comparing references ensures only the ad the activity currently holds is rendered, not
        // another ad reported to this listener.
        if (this.activity.nativeAd != null && this.activity.nativeAd == ad) {
            this.activity.populateNativeAd(this.activity.nativeAd);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
