// Stand-in for the Facebook Audience Network SDK, which is not served here: a plain empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Banner view; loadAd() finds no ad and no listener is ever set, so it shows nothing. */
public class AdView extends View implements Ad {
	public AdView(Context context, String placementId, AdSize size) {
		super(context);
	}

	public void loadAd() {
	}

	public void destroy() {
	}
}
