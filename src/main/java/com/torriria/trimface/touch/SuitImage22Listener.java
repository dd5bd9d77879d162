/*
 * Click handler that makes Activity_Suit show the master_suit_22 drawable in its main suit image
 * through setSuitImage.
 */
package com.torriria.trimface.touch;

import android.view.View;

import com.SelvoLio.ArmyUniform.ManPhotoEditor.R;

class SuitImage22Listener implements View.OnClickListener {
	final Activity_Suit suit;

	SuitImage22Listener(Activity_Suit suit) {
		this.suit = suit;
	}

	
	@Override
	public void onClick(View v) {
		suit.setSuitImage(R.drawable.master_suit_22);
	}

}
