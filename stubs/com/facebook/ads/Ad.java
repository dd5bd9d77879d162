// Stand-in for the Facebook Audience Network SDK, which is not served here: no ad is ever loaded.
package com.facebook.ads;

/** Any ad handed to a listener. */
public interface Ad {
}
