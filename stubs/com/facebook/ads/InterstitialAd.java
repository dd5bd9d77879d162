// Stand-in for the Facebook Audience Network SDK, which is not served here: no ad is ever loaded.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
	private InterstitialAdListener listener;

	/**
	 * Both arguments are ignored; the SDK loads ads for this placement.
	 */
	public InterstitialAd(Context context, String placementId) {
	}

	public void loadAd() {
		NoFill.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onError(InterstitialAd.this, new AdError());
				}
			}
		});
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public boolean isAdInvalidated() {
		return false;
	}

	public void destroy() {
		listener = null;
	}

	public boolean isAdLoaded() {
		return false;
	}

	public boolean show() {
		return false;
	}
}
