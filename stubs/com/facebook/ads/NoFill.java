// Stand-in for the Facebook Audience Network SDK, which is not served here: no ad is ever loaded.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Ends a load in the listener's error callback, posted to the main looper as the SDK would. */
final class NoFill {
	static void post(Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
	}
}
