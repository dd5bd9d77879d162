/*
 * Home screen. It creates a launcher shortcut the first time, shows rate, more apps and start
 * entries, and shows a Facebook native ad plus a WebView page, both gated by AdEligibility. It
 * asks for storage permission on API 23 and up. On those versions it also shows a progress dialog
 * while a Facebook interstitial loads. Photos picked from the gallery (request 907) or taken into
 * photoFile (906) go to Activity_Cut_Bitmap as Uri data with homecrop=1. The interstitial and the
 * dialog are torn down in both onPause and onDestroy.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.M)
public class Activity_Slash extends Activity {

	SharedPreferences prefs, defaultPrefs;

	int launchCount = 1;
	boolean appInstalled = false;
	InterstitialAd interstitialAd;
	ProgressDialog progressDialog;
	/**
	 * Public and static, so the last picked photo Uri stays readable from other classes after this
	 * screen goes away.
	 */
	public static Uri selectedImageUri;
	private File photoFile = null;
	/***************
	 * Facebook Native Ad
	 *********************/
	NativeAd nativeAd;
	private RelativeLayout adContainer;
	private LinearLayout nativeAdContainer, nativeAdView;

	/** --------- NATIVE ADVERTISEMENT METHODS --------- **/

	/* Populate ad view */
	final void populateNativeAd(NativeAd nativeAd) {

		// Views from an earlier registration are released before the new layout is registered.
		nativeAd.unregisterView();

		// ///// Inflating view
		nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
		LayoutInflater inflater = LayoutInflater.from(this);
		nativeAdView = (LinearLayout) inflater.inflate(
				R.layout.native_ad_layout_300, nativeAdContainer, false);
		// Each call adds another inflated child to the container without removing earlier ones.
		nativeAdContainer.addView(nativeAdView);

		// Add choices icon
		LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
		AdChoicesView adChoicesView = new AdChoicesView(this,
				nativeAd, true);
		adChoicesContainer.addView(adChoicesView, 0);

		AdIconView nativeAdIcon = (AdIconView) nativeAdView
				.findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = (TextView) nativeAdView
				.findViewById(R.id.native_ad_title);
		MediaView mediaView = (MediaView) nativeAdView
				.findViewById(R.id.native_ad_media);
		TextView nativeAdSocialContext = (TextView) nativeAdView
				.findViewById(R.id.native_ad_social_context);
		TextView nativeAdBody = (TextView) nativeAdView
				.findViewById(R.id.native_ad_body);
		TextView sponsoredLabel = (TextView) nativeAdView
				.findViewById(R.id.native_ad_sponsored_label);
		Button nativeAdCallToAction = (Button) nativeAdView
				.findViewById(R.id.native_ad_call_to_action);

		// Setting the Text.
		nativeAdTitle.setText(nativeAd.getAdvertiserName());
		nativeAdBody.setText(nativeAd.getAdBodyText());
		nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
		nativeAdCallToAction
				.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

		// Clickable Elements.
		List<View> clickableViews = new ArrayList<View>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);
		nativeAd.registerViewForInteraction(nativeAdView, mediaView, nativeAdIcon, clickableViews);
	}

	private WebView webView;

	private void loadNativeAd() {
		nativeAd = new NativeAd(this,
				getString(R.string.FB_nativeAd));

		nativeAd.setAdListener(new SplashNativeAdListener(this));
		nativeAd.loadAd();
	}

	final void openGalleryPicker() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Request code 907 must match the gallery branch in onActivityResult. The chooser title
		// comes from a string resource.
		startActivityForResult(Intent.createChooser(intent,
				getString(R.string.string_file_55)), 907);
	}

	// Runs the delayed task after 1.5 seconds.
	final void showInterstitialDelayed() {
		Handler handler = new Handler();
		// The Handler binds to the calling thread's looper, which is the main thread when this is
		// called from UI code. ShowInterstitialTask runs there 1500 ms later.
		handler.postDelayed(new ShowInterstitialTask(this), 1500);
	}

	/** -------------------- PERMISSION METHODS -------------------- **/
	// ask for permission check where ever need to get external Storage
	public void showPermissionDialog() {
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		dialog.setContentView(R.layout.small_act_permission);
		dialog.setTitle(getResources().getString(R.string.string_file_31));
		// Not cancelable, so the dialog can only be left through its button. The listener gets the
		// dialog so it can dismiss it.
		dialog.setCancelable(false);
		Button buttonPermission = (Button) dialog
				.findViewById(R.id.buttonPermission);
		buttonPermission.setOnClickListener(new PermissionClickListener(this, dialog));
		dialog.show();
	}

	// ----------- Creating a shortcut ---------

	public void createShortcut() {
		// Create the shortcut intent
		Intent shortcutIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// With duplicate set to false, the launcher is asked not to add a second icon when one
		// already exists.
		shortcutIntent.putExtra("duplicate", false);
		// Set the name of the shortcut
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(
				R.string.app_name));
		// Set the icon, in this case the name of the icon in drawable
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(getApplicationContext(),
						R.drawable.appicon));

		// Set the class to be launched

		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(
				getApplicationContext(), Activity_Splash.class));

		// Broadcast the shortcut intent.
		sendBroadcast(shortcutIntent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed results are ignored. Only the gallery branch reads data, which must
		// be non-null for RESULT_OK.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 907) {
				selectedImageUri = data.getData();

				Intent temp = new Intent(Activity_Slash.this,
						Activity_Cut_Bitmap.class);
				temp.putExtra("homecrop", 1);
				temp.setData(selectedImageUri);
				startActivity(temp);
			}

			if (requestCode == 906) {
				// The camera result uses the Uri of the file the photo was written to, not the
				// intent data.
				selectedImageUri = Uri.fromFile(photoFile);

				Intent temp = new Intent(Activity_Slash.this,
						Activity_Cut_Bitmap.class);
				temp.putExtra("homecrop", 1);
				temp.setData(selectedImageUri);
				startActivity(temp);

			}

		}

	}

	@Override
	@SuppressLint("InlinedApi") 
	public void onBackPressed() {
		 
		try {
            // Eligible devices are sent to the exit ad screen, and this screen finishes. Others
            // get a yes or no confirmation dialog.
            if(AdEligibility.isEligible(getApplicationContext())){
             
			Intent myIntent = new Intent(Activity_Slash.this,
					Activity_Exit_Ads.class);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
			finish();
            }else{
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Are you sure want to Exit ?");
                builder.setCancelable(true);
                builder.setPositiveButton("Yes", new ExitConfirmListener(this));
                builder.setNegativeButton("" , new ExitCancelListener(this));
                final AlertDialog alert = builder.create();
                alert.show();
            }
		} catch (final Exception e) {

		}
	}

	@Override
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_slash);

		adContainer = (RelativeLayout) findViewById(R.id.native_ad_container123);
        // When the device is not eligible, the container is collapsed to zero height, but the ad
        // is still requested.
        if(!AdEligibility.isEligible(getApplicationContext()))
            adContainer.getLayoutParams().height = 0;
        loadNativeAd();

        // The app name is stored in a static field on AdEligibility, so code that runs later can
        // read it without a Context.
        AdEligibility.appName = getResources().getString(R.string.app_name);

		try {

			webView = (WebView) findViewById(R.id.webView1);

			if (AdEligibility.isEligible(getApplicationContext())) {
				ViewGroup.LayoutParams params = webView.getLayoutParams();
				webView.setLayoutParams(params);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setLoadWithOverviewMode(true);
				webView.getSettings().setUseWideViewPort(true);
				// Same scheme as the exit screen: the decrypted base plus
				// "Start/a.suit.for.all.html". A failed decrypt leaves the stored string as the
				// base.
				webView.loadUrl(Activity_Share_Image.decrypt(AdEligibility.encryptedStartUrl) + "Start/" + "a.suit.for.all" + ".html");

				webView.setBackgroundColor(Color.TRANSPARENT);
				webView.setVisibility(View.VISIBLE);
			} else {
				webView.setVisibility(View.GONE);
			}
		} catch (Exception e) {

		}

		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The first-launch flag lives in the default preferences, apart from "MyPrefs". commit
		// writes it at once, so the shortcut is created only on the first launch.
		appInstalled = defaultPrefs.getBoolean("isAppInstalled", false);
		if (!appInstalled) {
			createShortcut();
			SharedPreferences.Editor sp = defaultPrefs.edit();
			sp.putBoolean("isAppInstalled", true);
			sp.commit();
		}

		prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

		/*********** Links and buttons **********/
		((RelativeLayout) findViewById(R.id.relativeSlashRateMe))
				.setOnClickListener(new SplashRateClickListener(this));

		((RelativeLayout) findViewById(R.id.relativeSlashMoreApps))
				.setOnClickListener(new MoreAppsClickListener(this));

		((RelativeLayout) findViewById(R.id.relativeSlashSuitStart))
				.setOnClickListener(new StartClickListener(this));
		/*********** Checking exteral storage read write permission ************/
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Showing the dialog when either permission is missing covers a partial grant. Below
			// API 23 both are granted at install.
			if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
					|| checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				showPermissionDialog();
			}
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			try {
				progressDialog = new ProgressDialog(Activity_Slash.this);

				progressDialog.setMessage("Showing AD...");
				progressDialog.setCancelable(false);
				// The dialog is not cancelable and blocks the screen while the ad loads. onPause
				// and onDestroy dismiss it if it is still showing.
				progressDialog.show();
			    interstitialAd = new InterstitialAd(Activity_Slash.this, getString(R.string.FB_interstitialAd));
				interstitialAd.loadAd();
				
				// The listener is attached after loadAd is called on the line above.
				interstitialAd
						.setAdListener(new SplashInterstitialListener(this));
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onDestroy() {

		try {
			// The same teardown runs in onPause, so an interstitial still loading when the screen
			// pauses is destroyed then, and destroy is called again here.
			if (interstitialAd != null) {
                interstitialAd.destroy();
			}
			// A dialog still showing when its activity goes away leaks its window, so it is
			// dismissed first.
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		} catch (Exception e) {
		}

		super.onDestroy();

	}

	@Override
	protected void onPause() {

		try {
			if (interstitialAd != null) {
                interstitialAd.destroy();
			}
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		} catch (Exception e) {
		}

		super.onPause();

	}

	@Override
	// pass result of permission code here
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Only request code 100 is handled. Both branches re-check both permissions and show the
		// dialog again while either one is missing. For example, granting read but denying write
		// passes grantResults[0], yet the write check fails and the dialog returns.
		if (requestCode == 100) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
							|| checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						showPermissionDialog();
					}
				}

			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
							|| checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						showPermissionDialog();
					}
				}
			}
		}
	}

}
