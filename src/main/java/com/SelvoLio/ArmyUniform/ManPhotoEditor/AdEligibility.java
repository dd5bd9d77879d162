package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Decides whether online content (ads, store links, ad pages) is worth showing, and holds the
 * links it leads to.
 */
public class AdEligibility {

	/** Set by the home screen from the app_name string. */
	public static String appName;

	/** The store's list of this maker's other apps; no maker id is known, so a store search. */
	public static String playStoreUrl = "market://search?q=photo%20editor";

	/** The ad pages, hidden as Activity_Share_Image.decrypt expects; none is known here. */
	public static String encryptedStartUrl = "";
	public static String encryptedExitUrl = "";

	/** True when the device has a connected network. */
	public static boolean isEligible(Context context) {
		// A missing connectivity service here would stop this method with an exception rather than
		// return false.
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no default network this is null, and that case answers false, as does a network
		// that is still connecting.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
