/*
 * Reads the orientation tag from an image file's EXIF data and returns the rotation in degrees
 * that it names: 90, 180 or 270, and 0 for every other case.
 */
package com.torriria.trimface.touch;

import android.media.ExifInterface;
import android.text.TextUtils;

public class ExifRotation {

	public static int getExifRotation(String imagePath) {		
		int rotate = 0;
		try {			
			// Any failure from here on, such as an unreadable file or a tag that is not a number,
			// is caught below and leaves the result at 0.
			ExifInterface exif = new ExifInterface(imagePath);

	        String exifRotString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
	        // A missing or empty tag skips the switch, and the normal or mirrored orientation
	        // codes fall to default, so all of these return 0.
	        if (!TextUtils.isEmpty(exifRotString)) {
		        switch (Integer.parseInt(exifRotString)) {
		            case ExifInterface.ORIENTATION_ROTATE_90:			            	
		            	rotate = 90;			                
		                break;	
		            case ExifInterface.ORIENTATION_ROTATE_180:		                	
		            	rotate = 180;			                
		                break;	
		            case ExifInterface.ORIENTATION_ROTATE_270:			            	
		            	rotate = 270;			                
		                break;	
		            default:
		                break;
		        }
	        }
		} catch (Exception e) {}
		return rotate;
    }
}
