/*
 * Click handler that hides the activity's main bitmap and smooth-bottom panels and shows the
 * bottom panel, leaving only that one of the three visible.
 */
package com.torriria.trimface.touch;

import android.view.View;

class ShowBottomLayoutClickListener implements View.OnClickListener {

	final Activity_Suit activity;

	ShowBottomLayoutClickListener(Activity_Suit activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mainBitmapLayout.setVisibility(View.GONE);
		activity.smoothBottomLayout.setVisibility(View.GONE);
		activity.bottomLayout.setVisibility(View.VISIBLE);
	}
}
