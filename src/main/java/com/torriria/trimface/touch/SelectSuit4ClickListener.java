/*
 * Click handler that asks the owning activity to show the fourth suit drawable. It is one of eight
 * listeners that differ only in the drawable they pass.
 */
package com.torriria.trimface.touch;

import android.view.View;

import com.SelvoLio.ArmyUniform.ManPhotoEditor.R;

class SelectSuit4ClickListener implements View.OnClickListener {

	final Activity_Suit activity;
	
	SelectSuit4ClickListener(Activity_Suit activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.setSuitImage(R.drawable.master_suit_4);
	}
}
