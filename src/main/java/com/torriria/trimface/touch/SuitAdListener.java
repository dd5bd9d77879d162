package com.torriria.trimface.touch;

import com.facebook.ads.a_2;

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
    public void a(a_2 ad, com.facebook.ads.i error)
    {
		if (suit.adProgressDialog.isShowing()) 
		{
			suit.adProgressDialog.dismiss();
		}
    }
    @Override
    public void e(a_2 ad) 
    {
		
		if (suit.adProgressDialog.isShowing()) 
		{
    		suit.adProgressDialog.dismiss();
		}
    	
    }
    @Override
	public void d(a_2 ad) 
	{
		
		if (suit.adProgressDialog.isShowing()) 
		{
    		suit.adProgressDialog.dismiss();
		}
	}
	@Override
	public void c(a_2 ad)
	{
		
		
	}
	@Override
	public void b(a_2 ad)
	{
		
	}
	@Override
	public void a(a_2 ad)
	{
		
		suit.dismissAdDelayed();
	}
}
