/*
 * Shows the finished image with home, share, more apps and rate buttons, and a Facebook native ad.
 * loadNativeAd requests the ad with ShareNativeAdListener attached. The package-visible
 * populateNativeAd inflates the ad layout and binds a loaded NativeAd to it. The static decrypt
 * helper turns a Base64 string into text, and the exit and splash screens use it to build their
 * page addresses.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.torriria.trimface.touch.Activity_Suit;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Activity_Share_Image extends Activity {

	ImageButton homeButton;
	ImageView shareBackground;
	TextView pathText, headerText;
	Button shareButton, moreAppsButton, rateUsButton;

	Bitmap background;

	/*************** Facebook Native Ad *********************/
	NativeAd nativeAd;
	private RelativeLayout adContainer;
	private LinearLayout nativeAdContainer, nativeAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_share);

		// ///////////// NativeAds code started here
		adContainer = (RelativeLayout) findViewById(R.id.native_ad_container123);
        // When the device is not eligible, the container is collapsed to zero height, but the ad
        // is still requested below.
        if(!AdEligibility.isEligible(getApplicationContext()))
            adContainer.getLayoutParams().height = 0;
		loadNativeAd();

		shareBackground = (ImageView) findViewById(R.id.shareBackground);
		pathText = (TextView) findViewById(R.id.txtShareBackground);
		pathText.setVisibility(View.GONE);

		homeButton = (ImageButton) findViewById(R.id.home);
		shareButton = (Button) findViewById(R.id.shareImage);
		moreAppsButton = (Button) findViewById(R.id.btnMoreApps);
		rateUsButton = (Button) findViewById(R.id.btnRateUs);
		headerText = (TextView) findViewById(R.id.textviewSmoothHeaders);

		// Getting intent extras
		Intent i = getIntent();

		// The path is set on a text view that was just hidden.
		pathText.setText(i.getStringExtra("path"));
		// Callers must pass "way", because equals is called on the extra directly. Only "addBack"
		// takes the shared preview from Activity_Suit. Any other value leaves background null and
		// the image empty.
		if (i.getStringExtra("way").equals("addBack"))
			background = Activity_Suit.previewBitmap;
		shareBackground.setImageBitmap(background);

		homeButton.setOnClickListener(new ExitToSplashClickListener(this));

		shareButton.setOnClickListener(new ShareClickListener(this));

		moreAppsButton.setOnClickListener(new PlayStoreClickListener(this));

		rateUsButton.setOnClickListener(new ShareRateClickListener(this));
	}

	/** ----------------- NATIVE ADVERTISEMENT METHODS ------------------- **/

	/* Loads Ads */
	private void loadNativeAd() {
		// The placement id is read from a string resource.
		nativeAd = new NativeAd(this,
				getString(R.string.FB_nativeAd));

		nativeAd.setAdListener(new ShareNativeAdListener(this));
		nativeAd.loadAd();
	}

	/* Populate ad view */
	void populateNativeAd(NativeAd nativeAd) {

		// Views from an earlier registration are released before the new layout is registered.
		nativeAd.unregisterView();

		// ///// Inflating view
		nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
		LayoutInflater inflater = LayoutInflater.from(this);
		nativeAdView = (LinearLayout) inflater.inflate(
				R.layout.native_ad_layout_300, nativeAdContainer, false);
		// Each call adds another inflated child. Children already in the container are not
		// removed.
		nativeAdContainer.addView(nativeAdView);

		// Add choices icon
		LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
		AdChoicesView adChoicesView = new AdChoicesView(this,
				nativeAd, true);
		// Inserting at index 0 puts the AdChoices icon before other children of its container.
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
		// Only the title and the call-to-action button are passed as clickable views. The media
		// view and icon are passed as their own arguments.
		nativeAd.registerViewForInteraction(nativeAdView, mediaView, nativeAdIcon, clickableViews);
	}

	// Decrypt Url
	public static String decrypt(String cryptKey) {
		try {
			String unencryptedString = "";
			DESKeySpec ks = new DESKeySpec(
					"".getBytes("UTF8"));
			SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
			SecretKey key = skf.generateSecret(ks);
			// Decode base64 to get bytes
			byte[] dec = Base64.decode(cryptKey, Base64.DEFAULT);
			// With only "DES" given, the provider picks its default mode and padding, so the
			// encrypting side must match that default.
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key);
			byte[] utf8 = cipher.doFinal(dec);
			// Convert bytes to a string
			unencryptedString = new String(utf8);
			return unencryptedString;
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		}
		return cryptKey;
	}

}
