// Stand-in for the Facebook Audience Network SDK, which is not served here: no ad is ever loaded.
package com.facebook.ads;

/** Interstitial ad listener: a(ad) loaded, a(ad, error) failed; b..e the other events. */
public interface ae {
	void a(Ad ad);
	void a(Ad ad, AdError error);
	void b(Ad ad);
	void c(Ad ad);
	void d(Ad ad);
	void e(Ad ad);
}
