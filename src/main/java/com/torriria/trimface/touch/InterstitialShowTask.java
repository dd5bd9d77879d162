package com.torriria.trimface.touch;

/**
 * Runs after the delay: it closes the progress dialog, then shows the Facebook interstitial only
 * when it is loaded and still valid.
 */
class InterstitialShowTask implements Runnable  
{
	final Activity_Suit suit;
	
	InterstitialShowTask(Activity_Suit activity){
		suit = activity;
	}
	
	@Override
	public void run() {
		if (suit.adProgressDialog.isShowing()) 
        {
		  suit.adProgressDialog.dismiss();
        }
        
        if (suit.interstitialFbAd != null) 
        {
            if (suit.interstitialFbAd.isAdLoaded() && !suit.interstitialFbAd.isAdInvalidated()) 
            {
            	suit.interstitialFbAd.show();
            }
        }
	}
}
