/*
 * Click handler that makes Activity_Suit show the master_suit_20 drawable in its main suit image
 * through setSuitImage.
 */
package com.torriria.trimface.touch;

import android.view.View;

import com.SelvoLio.ArmyUniform.ManPhotoEditor.R;

class SuitImage20Listener implements View.OnClickListener  {
	final Activity_Suit suit;

	SuitImage20Listener(Activity_Suit suit) {
		this.suit = suit;
	}

	
	@Override
	public void onClick(View v) {
		suit.setSuitImage(R.drawable.master_suit_20);		
	}

}
