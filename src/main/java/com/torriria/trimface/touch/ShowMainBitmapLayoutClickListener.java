/*
 * Click handler that hides both bottom panels and shows the main bitmap panel. It sets the same
 * visibilities as BackToMainBitmapLayoutClickListener.
 */
package com.torriria.trimface.touch;

import android.view.View;

class ShowMainBitmapLayoutClickListener implements View.OnClickListener {

	final Activity_Suit activity;
	
	ShowMainBitmapLayoutClickListener(Activity_Suit activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.smoothBottomLayout.setVisibility(View.GONE);
		activity.bottomLayout.setVisibility(View.GONE);
		activity.mainBitmapLayout.setVisibility(View.VISIBLE);
	}
}
