/*
 * Exit screen with a close button that finishes it and a forward button that leads to the splash
 * screen. It also has a WebView that loads a page only when AdEligibility.isEligible allows it and
 * is hidden otherwise. The page address is the decrypt result of a stored string with
 * "Exit/a.suit.for.all.html" appended.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

public class Activity_Exit_Ads extends Activity {

	private int screenWidth;
	ImageView closeButton, forwardButton;
	private WebView webView;

	// ---method set webview---
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit);

		closeButton = (ImageView) findViewById(R.id.imgClose);
		forwardButton = (ImageView) findViewById(R.id.imgForwards);

		closeButton.setOnClickListener(new FinishClickListener(this));
		forwardButton.setOnClickListener(new ExitToSplashClickListener(this));

		// Any exception during WebView setup is swallowed, so the two buttons still work when the
		// page cannot be set up.
		try {

			webView = (WebView) findViewById(R.id.webView1);
			screenWidth = getWindowManager().getDefaultDisplay().getWidth(); // width of screen
			if (AdEligibility.isEligible(getApplicationContext())) {
				ViewGroup.LayoutParams params = webView.getLayoutParams();
				webView.setLayoutParams(params);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setLoadWithOverviewMode(true);
				webView.getSettings().setUseWideViewPort(true);
				// decrypt returns its input unchanged when decryption fails, so a URL is still
				// built and loaded.
				webView.loadUrl(Activity_Share_Image.decrypt(AdEligibility.encryptedExitUrl)
						+ "Exit/" + "a.suit.for.all" + ".html");
				webView.setBackgroundColor(Color.TRANSPARENT);
				webView.setVisibility(View.VISIBLE);
			} else {
				// GONE also gives up the layout space the page would take.
				webView.setVisibility(View.GONE);
			}
		} catch (Exception e) {

		}
	}
}
