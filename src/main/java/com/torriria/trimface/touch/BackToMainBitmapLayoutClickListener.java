/*
 * Click handler that hides the activity's bottom and smooth-bottom panels and shows the main
 * bitmap panel, leaving only that panel of the three visible.
 */
package com.torriria.trimface.touch;

import android.view.View;

class BackToMainBitmapLayoutClickListener implements View.OnClickListener {

	final Activity_Suit activity;
	
	BackToMainBitmapLayoutClickListener(Activity_Suit activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.bottomLayout.setVisibility(View.GONE);
		activity.smoothBottomLayout.setVisibility(View.GONE);
		activity.mainBitmapLayout.setVisibility(View.VISIBLE);
	}
}
