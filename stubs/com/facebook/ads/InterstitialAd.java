// Stand-in for the Facebook Audience Network SDK, which is not served here: no ad is ever loaded.
package com.facebook.ads;

import android.content.Context;

/** Interstitial: a() loads, a(listener) sets the listener, d() is the loaded check, e() shows, c() destroys. */
public class InterstitialAd implements Ad {
	private ae listener;

	public InterstitialAd(Context context, String placementId) {
	}

	public void a() {
		NoFill.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.a(InterstitialAd.this, new AdError());
				}
			}
		});
	}

	public void a(ae listener) {
		this.listener = listener;
	}

	public boolean b() {
		return false;
	}

	public void c() {
		listener = null;
	}

	public boolean d() {
		return false;
	}

	public boolean e() {
		return false;
	}
}
