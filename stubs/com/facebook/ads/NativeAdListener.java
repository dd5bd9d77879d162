// Stand-in for the Facebook Audience Network SDK, which is not served here: no ad is ever loaded.
package com.facebook.ads;

/** Native ad listener. */
public interface NativeAdListener {
	void onAdLoaded(Ad ad);
	void onError(Ad ad, AdError error);
	void onAdClicked(Ad ad);
	void onLoggingImpression(Ad ad);
	void onMediaDownloaded(Ad ad);
}
