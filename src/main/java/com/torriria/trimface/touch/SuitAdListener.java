package com.torriria.trimface.touch;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

/**
 * Every callback shown expects the activity's adProgressDialog to be non-null. Error and the d/e
 * callbacks close the progress dialog; a successful load delays showing the ad.
 */
class SuitAdListener implements com.facebook.ads.ae
{

	final Activity_Suit suit;
	
	SuitAdListener(Activity_Suit activity){
		suit = activity;
	}
    @Override
    public void a(Ad ad, AdError error)
    {
		if (suit.adProgressDialog.isShowing()) 
		{
			suit.adProgressDialog.dismiss();
		}
    }
    @Override
    public void e(Ad ad) 
    {
		
		if (suit.adProgressDialog.isShowing()) 
		{
    		suit.adProgressDialog.dismiss();
		}
    	
    }
    @Override
	public void d(Ad ad) 
	{
		
		if (suit.adProgressDialog.isShowing()) 
		{
    		suit.adProgressDialog.dismiss();
		}
	}
	@Override
	public void c(Ad ad)
	{
		
		
	}
	@Override
	public void b(Ad ad)
	{
		
	}
	@Override
	public void a(Ad ad)
	{
		
		suit.dismissAdDelayed();
	}
}
