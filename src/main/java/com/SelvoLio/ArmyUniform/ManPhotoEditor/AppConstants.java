package com.SelvoLio.ArmyUniform.ManPhotoEditor;

/**
 * Final; holds the constants that other classes share.
 */
public final class AppConstants {
	/** The folder under DCIM that saved photos go to: the app's name. */
	public static final String folderName = "Army Uniform Photo Editor";
}
