/*
 * Screen for composing a suit picture over a background. onCreate inflates the layout and may show
 * a paged help dialog. It then starts loading two interstitial ads, one from Facebook and one from
 * Google, looks up the views and attaches a separate listener object to each button and thumbnail.
 * A suit thumbnail calls setSuitImage, which changes the static suitImage view. A background
 * chosen through request 9072 or 9062 returns in onActivityResult, where it is scaled to
 * bitmapWidth x bitmapHeight and saveLayout is resized to match. The Facebook interstitial is
 * shown 1500 ms after it loads, and onPause and onDestroy release it.
 */
package com.torriria.trimface.touch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoLio.ArmyUniform.ManPhotoEditor.AdEligibility;
import com.SelvoLio.ArmyUniform.ManPhotoEditor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class Activity_Suit extends Activity 
{
	private Button backgroundButton6;
	private Button backgroundButton9;
	private Button backgroundButton10;
	
	private Button albumButton;
	/**
	 * Latest background from onActivityResult, already scaled by BitmapUtils.resizeBitmap; each
	 * new pick replaces it.
	 */
	Bitmap editedBitmap;
	public static Bitmap previewBitmap;
	public static String imagePath = null;
	ImageView shareBackgroundView;
	/**
	 * Target size for picked backgrounds, set in onCreate from the screen size; it stays 0 until
	 * then, so a result arriving earlier would be scaled to zero.
	 */
	int bitmapWidth;
	int bitmapHeight;
	private Button backgroundButton4;
	private Button backgroundButton8;
	private Button backgroundButton5;
	private Button backgroundButton7;
	private Button backgroundButton3;
	private Button backgroundButton2;
	Button backgroundButton1;
	private Button bgColorButton;
	ImageView eraseImage;
	LinearLayout mainBitmapLayout;
	RelativeLayout smoothBitmapLayout;
	RelativeLayout smoothBottomLayout;
	RelativeLayout bottomLayout;
	RelativeLayout saveLayout; 
	private ImageView suitBackgroundsImage;
	private ImageView suitPreview;
	private Button closeHscButton;
	private Button closeSuitButton;
	private ImageView helpImage;
	private ImageView suitThumbnail1;
	private ImageView suitThumbnail2;
	private ImageView suitThumbnail3;
	private ImageView suitThumbnail4;
	private ImageView suitThumbnail5;
	private ImageView suitThumbnail6;
	private ImageView suitThumbnail7;
	private ImageView suitThumbnail8;
	private ImageView suitThumbnail9;
	private ImageView suitThumbnail10;
	private ImageView suitThumbnail11;
	private ImageView suitThumbnail12;
	private ImageView suitThumbnail13;
	private ImageView suitThumbnail14;
	private ImageView suitThumbnail15;
	private ImageView suitThumbnail16;
	private ImageView suitThumbnail17;
	private ImageView suitThumbnail18;
	private ImageView suitThumbnail19;
	private ImageView suitThumbnail20;
	private ImageView suitThumbnail21;
	private ImageView suitThumbnail22;
	private ImageView suitThumbnail23;
	
	 /**
	  * Shared by every instance, so a newer Activity_Suit overwrites it in onCreate; that is why
	  * onDestroy compares the view's context before clearing it.
	  */
	 static ImageView suitImage;
	 private com.facebook.ads.AdView bannerAd;	 
	 /**
	  * Shown in onCreate while the Facebook interstitial loads. SuitAdListener,
	  * InterstitialShowTask, onPause or onDestroy may dismiss it, and the listener callbacks use
	  * it without a null check.
	  */
	 ProgressDialog adProgressDialog;
	
	 com.facebook.ads.InterstitialAd interstitialFbAd;
	 ProgressDialog progressDialog;
	 /**
	 * The view to show the ad.
	 */
	LinearLayout bannerAdsLayout;

	/**
	 * The "MyPrefs" store; only the "editor_help" flag is read here, and it defaults to true, so
	 * the help dialog appears whenever the key was never written.
	 */
	SharedPreferences preferences;
	/** The interstitial ad. */
	private InterstitialAd interstitialAd;
	
	/**
	 * Returns a new bitmap mirrored left to right: preScale(-1, 1) negates x, and createBitmap
	 * applies the matrix with filtering over the whole source.
	 */
	public static Bitmap flipHorizontal(Bitmap bmp) {
	    Matrix matrix = new Matrix();
	    matrix.preScale(-1, 1);
	  
	    return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
	}
	
	
	/**
	 * Renders the layout into a new ARGB_8888 bitmap the size of the layout, then passes it
	 * through BitmapUtils.copyBitmap. The layout must already be measured, because a width or
	 * height of zero makes createBitmap throw.
	 */
	Bitmap captureLayout(RelativeLayout layout) {
		Bitmap b=null;
		try{
		int w = layout.getWidth(); 
		int h = layout.getHeight(); 
		b = Bitmap.createBitmap( w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		layout.draw(c);
		b=BitmapUtils.copyBitmap(b);
		return b;
		}finally{
			// Sits in finally so it runs even when createBitmap throws for a zero width or height.
			layout.destroyDrawingCache();
		}
	}
	
	/**
	 * Same as flipHorizontal, but preScale(1, -1) mirrors the image top to bottom.
	 */
	public static Bitmap flipVertical(Bitmap bmp) {
	    Matrix matrix = new Matrix();
	    matrix.preScale(1, -1);
	    return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
	}
	
	/** Shows the interstitial ad if it is available. */
	final void showInterstitial() {
		// When no ad is ready, nothing is shown this time; it only requests a load, so a later
		// call can show the ad.
		if (null != interstitialAd && interstitialAd.isLoaded()){
			interstitialAd.show();
		}else{
			loadInterstitial();
		}
	}
	
	/** Loads an interstitial ad. */
	final void loadInterstitial() {
		// interstitialAd must already exist, which onCreate arranges before its first call. No new
		// request is made while an ad is already loaded.
		if (!interstitialAd.isLoaded()) {
			// The request is tagged for child-directed treatment under the ads library's rules.
			AdRequest adRequest = new AdRequest.Builder()
			.tagForChildDirectedTreatment(true)
			.build();
			interstitialAd.loadAd(adRequest);
		}
	}
	
	/**
	 * Called from SuitAdListener.onAdLoaded; posts InterstitialShowTask on a Handler bound to the
	 * calling thread's looper, so the dialog closes and the ad appears 1.5 seconds later.
	 */
	final void showFbInterstitialDelayed()
	{
		Handler handler = new Handler();
		handler.postDelayed(new InterstitialShowTask(this), 1500);
	}
	/**
	 * Builds an untitled help dialog that cannot be cancelled and opens on page 1.
	 * HelpTipClickListener gets the one-element pageno array, which lets it read and change the
	 * current page across clicks, because a captured local int could not be reassigned.
	 */
	private void showHelpDialog()
	{
		final Dialog helpDialog = new Dialog(Activity_Suit.this);
		helpDialog.setCancelable(false);
		// Window features must be requested before setContentView, or Android throws.
		helpDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	    
		helpDialog.setContentView(R.layout.small_act_help);
		  ImageView next=(ImageView) helpDialog.findViewById(R.id.imgHelp1);
		  TextView title=(TextView) helpDialog.findViewById(R.id.txtHelp1);
		  final int pageno[]={1};
		  ImageView done=(ImageView) helpDialog.findViewById(R.id.imgHelpDone);
		  next.setImageResource(R.drawable.img_help_b_1);
		  title.setText(getResources().getString(R.string.string_file_67));
			 
			  done.setOnClickListener(new HelpTipClickListener(this, pageno, next, title, done, helpDialog));
		    
		    DisplayMetrics displayMetrics = new DisplayMetrics();
		    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		    // Width fills the screen and height is three quarters of it, e.g. a 1920 px tall
		    // display gives 1440 px; these are set before show().
		    helpDialog.getWindow().getAttributes().width = displayMetrics.widthPixels;
		    helpDialog.getWindow().getAttributes().height = (int) (displayMetrics.heightPixels * 0.75);
		    helpDialog.getWindow().getAttributes().windowAnimations = R.style.help_dialog_style;
		    helpDialog.show();
	}
	/**
	 * Opens a chooser for any image type; the choice returns to onActivityResult under request
	 * code 9072.
	 */
	public void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.string_file_55)), 9072);
    }
	
	 /**
	  * The colour the picker starts from: -1 (white) until one is picked.
	  */
	 int selectedColor=-1;
    /**
     * File whose Uri is decoded when request code 9062 returns.
     */
    private File photoFile = null;
	
	 /**
	  * Goes through the static suitImage, so it needs onCreate to have set it and onDestroy not to
	  * have cleared it.
	  */
	 public void setSuitImage(int imageId)
    {
    	suitImage.setImageResource(imageId);
    }
	
	/**
	 * Handles only RESULT_OK. Code 9072 reads the returned content Uri and 9062 reads photoFile.
	 * Each branch decodes the bitmap, scales it, shows it and gives saveLayout exactly the
	 * bitmap's size with a transparent background. An IOException is only logged, leaving the
	 * previous background in place.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if(resultCode==RESULT_OK)
		{
		if(requestCode==9072)
		{
			try
			{
				editedBitmap=BitmapUtils.getBitmapFromUri(data.getData(), this);
			editedBitmap=BitmapUtils.resizeBitmap(editedBitmap, bitmapWidth, bitmapHeight);
			shareBackgroundView.setImageBitmap(editedBitmap);
			saveLayout.setLayoutParams(new RelativeLayout.LayoutParams(editedBitmap.getWidth(), editedBitmap.getHeight()));
			saveLayout.setBackgroundColor(Color.TRANSPARENT);
			} catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		
		
		if(requestCode==9062)
		{
			try 
			{
				editedBitmap=BitmapUtils.getBitmapFromUri(Uri.fromFile(photoFile), this);
				editedBitmap=BitmapUtils.resizeBitmap(editedBitmap, bitmapWidth, bitmapHeight);
				shareBackgroundView.setImageBitmap(editedBitmap);
				saveLayout.setLayoutParams(new RelativeLayout.LayoutParams(editedBitmap.getWidth(), editedBitmap.getHeight()));
				saveLayout.setBackgroundColor(Color.TRANSPARENT);
				saveLayout.invalidate();
			} catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		}
	}
	/**
	 * Replaces the default back handling with a confirmation dialog. super.onBackPressed is never
	 * called here, so leaving the screen depends on the listener attached to "Yes".
	 */
	@SuppressLint("InlinedApi") @Override 
    public void onBackPressed() 
    {
               
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setMessage("Are you sure want to back ?");
                alert.setCancelable(true);
                alert.setPositiveButton("Yes", new SmoothnessNavigateListener(this));
                alert.setNegativeButton("No", new DialogCancelListener(this));
                alert.create().show();     
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, like the help dialog's feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.activity_suit);
    	
		preferences=getSharedPreferences("MyPrefs", MODE_PRIVATE);
    	if(preferences.getBoolean("editor_help", true))
    	{
    		showHelpDialog();
    	}
    	
    	// Any exception during Facebook ad setup is swallowed so the rest of onCreate still runs.
    	try {
    		adProgressDialog = new ProgressDialog(this);
    		adProgressDialog.setMessage("Showing AD...");
    		adProgressDialog.setCancelable(false);
    		adProgressDialog.show();
    		interstitialFbAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.FB_interstitialAd));
    		interstitialFbAd.loadAd();
    		interstitialFbAd.setAdListener(new SuitAdListener(this));
		} catch (Exception e) {
		}
			
    	bannerAdsLayout =  (LinearLayout) findViewById(R.id.linearBannerAds);
		// When the check fails, the banner slot is collapsed to zero height rather than removed.
		boolean eligible = AdEligibility.isEligible(getApplicationContext());
		if(eligible){
			bannerAd = new com.facebook.ads.AdView(this, getString(R.string.FB_bannerads), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
			bannerAdsLayout.addView(bannerAd);
			bannerAd.loadAd();
		}else{
			bannerAdsLayout.getLayoutParams().height = 0;
		}
		// Create an ad for later use.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.ads_interstial));
		interstitialAd.setAdListener(new AdClosedListener(this));
		loadInterstitial();
		  
		  mainBitmapLayout=(LinearLayout)findViewById(R.id.linearMainBitmap);
		  bottomLayout=(RelativeLayout)findViewById(R.id.relativeSuitBottom);
		  smoothBottomLayout=(RelativeLayout)findViewById(R.id.relativeSmoothBottom1);
		  suitBackgroundsImage=(ImageView)findViewById(R.id.imgSuitBackgrounds);
		  suitPreview=(ImageView)findViewById(R.id.imgSuit);
		  closeHscButton=(Button)findViewById(R.id.buttonCloseHSC);
		  closeSuitButton=(Button)findViewById(R.id.btnHscSuitClose);
		  helpImage=(ImageView)findViewById(R.id.imgSuitHelp);
		  saveLayout=(RelativeLayout)findViewById(R.id.relativeSave2);
		  smoothBitmapLayout=(RelativeLayout)findViewById(R.id.relativeSmoothBitmap1);
		  bgColorButton=(Button) findViewById(R.id.buttonSuitBGColor);
	      albumButton=(Button) findViewById(R.id.buttonSuitAlbum);
	      shareBackgroundView = (ImageView) findViewById(R.id.shareBackground);
	      // suitImage is static; onDestroy drops it.
	      suitImage=(ImageView)findViewById(R.id.imgSuitMain);
	      suitImage.setImageResource(R.drawable.master_suit_1);
	      eraseImage=(ImageView) findViewById(R.id.imgEraseBitmap);
	      suitThumbnail1=(ImageView)findViewById(R.id.btnSuit1);
	      suitThumbnail2=(ImageView)findViewById(R.id.btnSuit2);
	      suitThumbnail3=(ImageView)findViewById(R.id.btnSuit3);
	      suitThumbnail4=(ImageView)findViewById(R.id.btnSuit4);
	      suitThumbnail5=(ImageView)findViewById(R.id.btnSuit5);
	      suitThumbnail6=(ImageView)findViewById(R.id.btnSuit6);
	      suitThumbnail7=(ImageView)findViewById(R.id.btnSuit7);
	      suitThumbnail8=(ImageView)findViewById(R.id.btnSuit8);
	      suitThumbnail9=(ImageView)findViewById(R.id.btnSuit9);
	      suitThumbnail10=(ImageView)findViewById(R.id.btnSuit10);
	      suitThumbnail11=(ImageView)findViewById(R.id.btnSuit11);
	      suitThumbnail12=(ImageView)findViewById(R.id.btnSuit12);
	      suitThumbnail13=(ImageView)findViewById(R.id.btnSuit13);
	      suitThumbnail14=(ImageView)findViewById(R.id.btnSuit14);
	      suitThumbnail15=(ImageView)findViewById(R.id.btnSuit15);
	      suitThumbnail16=(ImageView)findViewById(R.id.btnSuit16);
	      suitThumbnail17=(ImageView)findViewById(R.id.btnSuit17);
	      suitThumbnail18=(ImageView)findViewById(R.id.btnSuit18);
	      suitThumbnail19=(ImageView)findViewById(R.id.btnSuit19);
	      suitThumbnail20=(ImageView)findViewById(R.id.btnSuit20);
	      suitThumbnail21=(ImageView)findViewById(R.id.btnSuit21);
	      suitThumbnail22=(ImageView)findViewById(R.id.btnSuit22);
	      suitThumbnail23=(ImageView)findViewById(R.id.btnSuit23);
	      backgroundButton1 = (Button)findViewById(R.id.buttonSuitBackground1);
	      backgroundButton2 = (Button)findViewById(R.id.buttonSuitBackground2);
	      backgroundButton3 = (Button)findViewById(R.id.buttonSuitBackground3);
	      backgroundButton4 = (Button)findViewById(R.id.buttonSuitBackground4);
	      backgroundButton5 = (Button)findViewById(R.id.buttonSuitBackground5);
	      backgroundButton6 = (Button)findViewById(R.id.buttonSuitBackground6);
	      backgroundButton7 = (Button)findViewById(R.id.buttonSuitBackground7);
	      backgroundButton8 = (Button)findViewById(R.id.buttonSuitBackground8);
	      backgroundButton9 = (Button)findViewById(R.id.buttonSuitBackground9);
	      backgroundButton10 = (Button)findViewById(R.id.buttonSuitBackground10);
	      
	      
	      DisplayMetrics displaymetrics = new DisplayMetrics();
	      getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	      final int height = displaymetrics.heightPixels;
	      final int width = displaymetrics.widthPixels;
	      // Leaves margins around the picked background, e.g. if dpToPx returns 6 and 321, a 1080
	      // x 1920 screen gives 1074 x 1599.
	      bitmapWidth=width-BitmapUtils.dpToPx(this, 2);
	      bitmapHeight=height-BitmapUtils.dpToPx(this, 107);
	      
	      // Deferred through the view's message queue rather than run now, because view sizes are
	      // still zero during onCreate.
	      saveLayout.post(new ScheduleApplyRunnable(this));
	      
	      bgColorButton.setOnClickListener(new ColorPickerOpenListener(this));
			
	      albumButton.setOnClickListener(new AlbumClickListener(this));
	      backgroundButton1.setOnClickListener(new SuitRearBg1Listener(this));
	      backgroundButton2.setOnClickListener(new SuitRearBg2Listener(this));
	      backgroundButton3.setOnClickListener(new SuitRearBg3Listener(this));
	      backgroundButton4.setOnClickListener(new SuitRearBg4Listener(this));
	      backgroundButton5.setOnClickListener(new SuitRearBg5Listener(this));
	      backgroundButton6.setOnClickListener(new SuitRearBg6Listener(this));
	      backgroundButton7.setOnClickListener(new SuitRearBg7Listener(this));
	      backgroundButton8.setOnClickListener(new SuitRearBg8Listener(this));
	      backgroundButton9.setOnClickListener(new SuitRearBg9Listener(this));
	      backgroundButton10.setOnClickListener(new SuitRearBg10Listener(this));
	      
	      findViewById(R.id.imgSuitSave).setOnClickListener(new SaveImageClickListener(this));
	      findViewById(R.id.imgSuitFlipHorizontal).setOnClickListener(new FlipFaceHorizontalClickListener(this));
	      findViewById(R.id.imgSuitFlipVerticle).setOnClickListener(new FlipFaceVerticalClickListener(this));
	      
	      suitPreview.setOnClickListener(new ShowBottomLayoutClickListener(this));  	
	      suitBackgroundsImage.setOnClickListener(new ShowSmoothBottomLayoutClickListener(this));
	      closeHscButton.setOnClickListener(new BackToMainBitmapLayoutClickListener(this));
	      closeSuitButton.setOnClickListener(new ShowMainBitmapLayoutClickListener(this));
	      helpImage.setOnTouchListener(new PreviewPressTouchListener(this));
	      suitThumbnail1.setOnClickListener(new SelectSuit1ClickListener(this));
	      suitThumbnail2.setOnClickListener(new SelectSuit2ClickListener(this));
	      suitThumbnail3.setOnClickListener(new SelectSuit3ClickListener(this));
	      suitThumbnail4.setOnClickListener(new SelectSuit4ClickListener(this));
	      suitThumbnail5.setOnClickListener(new SelectSuit5ClickListener(this));
	      suitThumbnail6.setOnClickListener(new SelectSuit6ClickListener(this));
	      suitThumbnail7.setOnClickListener(new SelectSuit7ClickListener(this));
	      suitThumbnail8.setOnClickListener(new SelectSuit8ClickListener(this));
	      suitThumbnail9.setOnClickListener(new MasterSuit11Listener(this));
	      suitThumbnail10.setOnClickListener(new MasterSuit12Listener(this));
	      suitThumbnail11.setOnClickListener(new MasterSuit13Listener(this));
	      suitThumbnail12.setOnClickListener(new MasterSuit14Listener(this));
	      suitThumbnail13.setOnClickListener(new MasterSuit15Listener(this));
	      suitThumbnail14.setOnClickListener(new MasterSuit16Listener(this));
	      suitThumbnail15.setOnClickListener(new MasterSuit17Listener(this));
	      suitThumbnail16.setOnClickListener(new MasterSuit9Listener(this));
	      suitThumbnail17.setOnClickListener(new MasterSuit10Listener(this));
	      suitThumbnail18.setOnClickListener(new SuitImage18Listener(this));
	      suitThumbnail19.setOnClickListener(new SuitImage19Listener(this));
	      suitThumbnail20.setOnClickListener(new SuitImage20Listener(this));
	      suitThumbnail21.setOnClickListener(new SuitImage21Listener(this));
	      suitThumbnail22.setOnClickListener(new SuitImage22Listener(this));
	      suitThumbnail23.setOnClickListener(new SuitImage23Listener(this));
	    
	    }
	
	/**
	 * Releases the banner, the Facebook interstitial and the progress dialog. Any exception there
	 * is ignored, so the static-view cleanup and super.onDestroy still run.
	 */
	@Override
	protected void onDestroy() 
	{
		try
		{
			if (bannerAd != null) {
				bannerAd.destroy();
			}
			if(interstitialFbAd != null)
				interstitialFbAd.destroy();
			if (adProgressDialog != null && adProgressDialog.isShowing()) {
	           adProgressDialog.dismiss();
	        }
	     }
		catch(Exception e){}
		// Drops the static reference to this activity's view, unless a newer activity holds it.
		if (suitImage != null && suitImage.getContext() == this) {
			suitImage = null;
		}

		super.onDestroy();
	}
	   /**
	    * Destroys the Facebook interstitial on every pause, so an ad that has not been shown is
	    * dropped. onCreate is the only place shown that creates a new one.
	    */
	   @Override
	    protected void onPause() {
		   try{
			   if(interstitialFbAd != null)
				   interstitialFbAd.destroy();
			if (adProgressDialog != null && adProgressDialog.isShowing()) {
	            adProgressDialog.dismiss();
	         }
		   }
		   catch(Exception e){}
        	super.onPause();
    }
	   
}
