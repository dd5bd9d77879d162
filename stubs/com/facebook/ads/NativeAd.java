// Stand-in for the Facebook Audience Network SDK, which is not served here: no ad is ever loaded.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** Native ad: i() loads, a(listener) sets the listener; the texts are empty since nothing loads. */
public class NativeAd implements Ad {
	private ax listener;

	public NativeAd(Context context, String placementId) {
	}

	public void a(ax listener) {
		this.listener = listener;
	}

	public void i() {
		NoFill.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.a(NativeAd.this, new AdError());
				}
			}
		});
	}

	public void v() {
	}

	public boolean k() {
		return false;
	}

	public String m() {
		return "";
	}

	public String n() {
		return "";
	}

	public String o() {
		return "";
	}

	public String p() {
		return "";
	}

	public String q() {
		return "";
	}

	public void a(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
	}
}
