// Stand-in for the Facebook Audience Network SDK, which is not served here: no ad is ever loaded.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** The texts are empty since nothing loads. */
public class NativeAd implements Ad {
	private NativeAdListener listener;

	public NativeAd(Context context, String placementId) {
	}

	public void setAdListener(NativeAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		NoFill.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onError(NativeAd.this, new AdError());
				}
			}
		});
	}

	public void unregisterView() {
	}

	public boolean hasCallToAction() {
		return false;
	}

	public String getAdvertiserName() {
		return "";
	}

	public String getAdBodyText() {
		return "";
	}

	public String getAdCallToAction() {
		return "";
	}

	public String getAdSocialContext() {
		return "";
	}

	public String getSponsoredTranslation() {
		return "";
	}

	/**
	 * Registers nothing; the SDK would track clicks on these views.
	 */
	public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
	}
}
