package com.SelvoLio.ArmyUniform.ManPhotoEditor;

class ShowInterstitialTask implements Runnable {
    final Activity_Slash activity;

    ShowInterstitialTask(Activity_Slash activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The dialog is hidden first so the interstitial is never shown behind it.
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        // The ad is only shown when it exists, is loaded and is still valid.
        if (this.activity.interstitialAd != null && this.activity.interstitialAd.isAdLoaded() && !this.activity.interstitialAd.isAdInvalidated()) {
            this.activity.interstitialAd.show();
        }
    }
}
