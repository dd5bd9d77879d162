package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

/**
 * Native ad callback for the share screen; only the load callback acts.
 */
class ShareNativeAdListener implements com.facebook.ads.ax {
    final Activity_Share_Image activity;

    ShareNativeAdListener(Activity_Share_Image activity_Share_Image) {
        this.activity = activity_Share_Image;
    }

    @Override
    public void a(Ad ad) {
        // Ignores callbacks for any ad other than the one the activity currently holds, so a
        // replaced ad is never rendered.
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
