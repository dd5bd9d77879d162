/*
 * Loads a photo, scales it to the screen and shows it in a CropImageView with flip and done
 * buttons, whose listeners are separate classes that receive this activity. The photo comes from a
 * content Uri when the intent carries homecrop == 1, and from a file path in the "uri" extra
 * otherwise. The crop help dialog opens on start while the "crop_help" flag in "MyPrefs" is true.
 * An interstitial ad is created and loaded before the photo is read. loadInterstitial needs
 * interstitialAd to be set first, as onCreate does.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torriria.cut.images.CropImageView;
import com.torriria.trimface.touch.BitmapUtils;

import java.io.IOException;

public class Activity_Cut_Bitmap extends Activity
{

	/**
	 * Created in onCreate before the first loadInterstitial call. loadInterstitial uses this field
	 * without a null check, so it must not run earlier.
	 */
	private InterstitialAd interstitialAd;
	SharedPreferences prefs;
	/**
	 * Records which source onCreate read the photo from: true for the picker Uri, false for the
	 * file path extra.
	 */
	boolean fromHome = false;

	CropImageView cropView;

	Bitmap bitmap;
	/**
	 * Static, so it is shared by every instance and outlives this screen. It starts as null.
	 */
	public static Bitmap pendingBitmap = null;

	/** ---------- Buttons ----------- **/

	Button flipVerticalButton, flipHorizontalButton, doneButton;

	final void showInterstitial() {
		// Show the ad if it's ready. Otherwise reload the ad.
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			// This call only starts a reload. The ad is not shown, so the user sees nothing this
			// time.
			loadInterstitial();
		}
	}

	// Load silently
	final void loadInterstitial() {
		// Skips the request when an ad is already loaded, so a ready ad is not replaced.
		if (!interstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder()
					.tagForChildDirectedTreatment(true).build();
			interstitialAd.loadAd(adRequest);
		}
	}

	// Show the crop help dialog.
	private void showCropHelp() {

		final Dialog d = new Dialog(this);
		d.setCancelable(false);
		d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(R.layout.small_act_help);

		ImageView i1 = (ImageView) d.findViewById(R.id.imgHelp1);
		TextView t1 = (TextView) d.findViewById(R.id.txtHelp1);
		ImageView b = (ImageView) d.findViewById(R.id.imgHelpDone);

		// A one-element array lets the click listener advance the help step it shares with this
		// dialog. It starts at step 1, which matches the first image and text set below.
		final int[] stepState = { 1 };

		i1.setImageResource(R.drawable.img_help_a_1);
		t1.setText(getResources().getString(R.string.string_file_63));

		// The listener gets the image, text, button and dialog so it can swap the step content and
		// dismiss the dialog.
		b.setOnClickListener(new CropHelpClickListener(this, stepState, i1, t1, b, d));

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		d.getWindow().getAttributes().width = dm.widthPixels;
		// Full screen width and three quarters of the height, for example 1920 px tall gives a
		// 1440 px dialog.
		d.getWindow().getAttributes().height = (int) (dm.heightPixels * 0.75);
		d.getWindow().getAttributes().windowAnimations = R.style.help_dialog_style;
		d.show();
	}

	// Scale the bitmap to fit the screen
	public Bitmap fitBitmapToScreen(Bitmap bitmap) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float screenWidth = dm.widthPixels;
		float screenHeight = dm.heightPixels;

		// image attributes
		float imageWidth = bitmap.getWidth();
		float imageHeight = bitmap.getHeight();

		// The two ratios keep the aspect when one side is pinned. With a 1080x1920 screen, a
		// 2160x1440 image is wider than the screen, so its width becomes 1080 and its height 1080
		// × (1440/2160) = 720.
		float widthRatio = imageWidth / imageHeight;
		float heightRatio = imageHeight / imageWidth;

		if (imageWidth > screenWidth) {
			imageWidth = screenWidth;
			imageHeight = imageWidth * heightRatio;
			// After fitting the width, a very tall image can still be too high, so it is refitted
			// by height.
			if (imageHeight > screenHeight) {
				imageHeight = screenHeight;
				imageWidth = imageHeight * widthRatio;
			}
		} else if (imageHeight > screenHeight) {
			imageHeight = screenHeight;
			imageWidth = imageHeight * widthRatio;
		} else {
			/** ---- Figure out New size for bitmap ---- **/
			if (widthRatio > 0.75f) {
				imageWidth = screenWidth;
				imageHeight = imageWidth * heightRatio;
			} else if (heightRatio > 1.5f) {
				imageHeight = screenHeight;
				imageWidth = imageHeight * widthRatio;
			} else {
				imageWidth = screenWidth;
				imageHeight = imageWidth * heightRatio;
			}
		}

		// The float sizes are truncated by the int casts. The false flag turns off bilinear
		// filtering during scaling.
		bitmap = Bitmap.createScaledBitmap(bitmap, (int) imageWidth,
				(int) imageHeight, false);
		return bitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_cut_images);

		/** ---- cropHelpShow ---- **/

		prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

		// An unset flag counts as true, so the help shows until something stores false. Nothing in
		// this class writes the flag.
		if (prefs.getBoolean("crop_help", true)) {
			showCropHelp();
		}

		/*-- CODE FOR Interstitial --*/
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.ads_interstial));
		interstitialAd.setAdListener(new CutBitmapAdListener(this));
		// The ad starts loading before the photo is decoded, so it also loads when the screen
		// finishes early below.
		loadInterstitial();

		/** ----- Code to handle cropping ------ **/

		Intent i = getIntent();

		// homecrop == 1 means the intent data holds a content Uri. Any other value reads a file
		// path from the "uri" extra.
		if (i.getIntExtra("homecrop", 0) == 1) {
			try {
				fromHome = true;
				bitmap = BitmapUtils.getBitmapFromUri(i.getData(), Activity_Cut_Bitmap.this);
			} catch (IOException e1) {

				// Only the stack trace is printed. bitmap stays null, so the null check below
				// closes the screen.
				e1.printStackTrace();
			}

		} else {
            fromHome = false;
            // decodeFile returns null for a missing or unreadable path, and that also leads to
            // finish().
            bitmap = BitmapFactory.decodeFile(i.getStringExtra("uri"));
            }

		// An unreadable photo closes the screen, back to the one that picked it.
		if (bitmap == null) {
			finish();
			return;
		}
		// Scaling happens before setImageBitmap, so the crop view only ever holds the screen-sized
		// copy.
		bitmap = fitBitmapToScreen(bitmap);

		/** ------ Finding cropView ----- **/

		cropView = (CropImageView) findViewById(R.id.useCropView);
		// Allows a free-form crop rectangle instead of a locked shape.
		cropView.setFixedAspectRatio(false);

		cropView.setImageBitmap(bitmap);

		/* ----- Finding View Elements ----- **/

		flipVerticalButton = (Button) findViewById(R.id.cropFlipVerticle);
		flipHorizontalButton = (Button) findViewById(R.id.cropFlipHorizontal);

		doneButton = (Button) findViewById(R.id.cropButtonDone);

		/** --------- Listeners / Callbacks ----------- **/

		flipVerticalButton.setOnClickListener(new FlipVerticalClickListener(this));

		flipHorizontalButton.setOnClickListener(new FlipHorizontalClickListener(this));
		doneButton.setOnClickListener(new CropDoneClickListener(this));

	}
}
