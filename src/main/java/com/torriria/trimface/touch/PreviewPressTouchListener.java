/*
 * Touch handler that dims the activity's shared suit image while a finger is down and restores
 * full opacity when it lifts.
 */
package com.torriria.trimface.touch;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

class PreviewPressTouchListener implements View.OnTouchListener {

	final Activity_Suit activity;
	
	PreviewPressTouchListener(Activity_Suit activity) {
		this.activity = activity;
	}
	
	@SuppressLint({ "ClickableViewAccessibility", "NewApi" })
	@Override
	public boolean onTouch(View v, MotionEvent ev) {						
		// Compares the raw action, so only the first finger going down and the last finger going
		// up match. All other actions leave the alpha unchanged.
		switch (ev.getAction()) {    	
			case MotionEvent.ACTION_DOWN:        			
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					Activity_Suit.suitImage.setAlpha(0.75f);	    					
				} else {	    					
					// 191 of 255 matches the 0.75 alpha used on older versions.
					Activity_Suit.suitImage.setImageAlpha(191);
				}
				break;
				
			case MotionEvent.ACTION_UP:
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					Activity_Suit.suitImage.setAlpha(1.0f);	    					
				} else {	    					
					Activity_Suit.suitImage.setImageAlpha(255);
				}
				break;
			}
        
		// Returns true so that the handler also receives the later up event.
		return true;
	}
}
