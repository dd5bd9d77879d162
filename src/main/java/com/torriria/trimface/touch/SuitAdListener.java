package com.torriria.trimface.touch;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Every callback shown expects the activity's adProgressDialog to be non-null. Error, display and
 * dismissal close the progress dialog; a successful load delays showing the ad.
 */
class SuitAdListener implements InterstitialAdListener
{

	final Activity_Suit suit;
	
	SuitAdListener(Activity_Suit activity){
		suit = activity;
	}
    @Override
    public void onError(Ad ad, AdError error)
    {
		if (suit.adProgressDialog.isShowing()) 
		{
			suit.adProgressDialog.dismiss();
		}
    }
    @Override
    public void onInterstitialDismissed(Ad ad) 
    {
		
		if (suit.adProgressDialog.isShowing()) 
		{
    		suit.adProgressDialog.dismiss();
		}
    	
    }
    @Override
	public void onInterstitialDisplayed(Ad ad) 
	{
		
		if (suit.adProgressDialog.isShowing()) 
		{
    		suit.adProgressDialog.dismiss();
		}
	}
	@Override
	public void onLoggingImpression(Ad ad)
	{
		
		
	}
	@Override
	public void onAdClicked(Ad ad)
	{
		
	}
	@Override
	public void onAdLoaded(Ad ad)
	{
		
		suit.showFbInterstitialDelayed();
	}
}
