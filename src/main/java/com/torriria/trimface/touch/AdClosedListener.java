/*
 * Ad listener that asks the owning activity to load a new interstitial each time the current one
 * is closed.
 */
package com.torriria.trimface.touch;

import com.google.android.gms.ads.AdListener;

class AdClosedListener extends AdListener {

	final Activity_Suit activity;
	
	AdClosedListener(Activity_Suit activity) {
		this.activity = activity;
	}
	
    @Override
    public void onAdClosed() {
    	activity.loadInterstitial();
    }
}
