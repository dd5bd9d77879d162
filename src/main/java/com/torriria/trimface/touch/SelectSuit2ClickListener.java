/*
 * Click handler that asks the owning activity to show the second suit drawable. It is one of eight
 * listeners that differ only in the drawable they pass.
 */
package com.torriria.trimface.touch;

import android.view.View;

import com.SelvoLio.ArmyUniform.ManPhotoEditor.R;

class SelectSuit2ClickListener implements View.OnClickListener {

	final Activity_Suit activity;
	
	SelectSuit2ClickListener(Activity_Suit activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.setSuitImage(R.drawable.master_suit_2);
	}
}
