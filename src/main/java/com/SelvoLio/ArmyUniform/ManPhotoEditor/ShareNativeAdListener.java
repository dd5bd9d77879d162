/*
 * Native ad callbacks for the share screen: only a successful load matters, and it hands the ad to
 * populateNativeAd; errors, clicks, impressions and media downloads are ignored.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class ShareNativeAdListener implements NativeAdListener {
    final Activity_Share_Image activity;

    ShareNativeAdListener(Activity_Share_Image activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The identity check skips callbacks for any ad other than the one the activity currently
        // holds.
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
