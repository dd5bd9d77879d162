// Stand-in for the Facebook Audience Network SDK, which is not served here: no ad is ever loaded.
package com.facebook.ads;

/** Banner sizes; c is the 50 dp high banner. */
public class AdSize {
	public static final AdSize c = new AdSize();
}
