/*
 * Forwards the ad-closed event to the owning Activity_Cut_Bitmap by calling its loadInterstitial
 * method.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import com.google.android.gms.ads.AdListener;

class CutBitmapAdListener extends AdListener
{
    final Activity_Cut_Bitmap activity;

    CutBitmapAdListener(Activity_Cut_Bitmap activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        this.activity.loadInterstitial();
    }
}
