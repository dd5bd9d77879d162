package com.torriria.trimface.touch;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers shared by the screens of both packages.
 */
public class BitmapUtils {

	/** Converts density-independent pixels to pixels on this screen. */
	public static int dpToPx(Context context, int dp) {
		// Example: 20 dp at density 2.75 is 55 pixels.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Reads the photo behind the uri through the ContentResolver and turns it upright by its EXIF
	 * orientation when the uri leads to a file path.
	 */
	public static Bitmap getBitmapFromUri(Uri uri, Context context) throws IOException {
		InputStream in = context.getContentResolver().openInputStream(uri);
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(in);
		} finally {
			// Closed even when decoding throws.
			in.close();
		}
		// decodeStream gives null for data it cannot read as an image.
		if (bitmap == null) {
			throw new IOException("Not a picture: " + uri);
		}
		String path = uri.getPath();
		// A content uri's path is not a file path, so the file path is asked of the provider's
		// DATA column instead.
		if ("content".equals(uri.getScheme())) {
			path = null;
			Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// The column may hold null, and then no EXIF rotation is applied.
					path = cursor.getString(0);
				}
				cursor.close();
			}
		}
		int rotation = path == null ? 0 : ExifRotation.getExifRotation(path);
		if (rotation == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(rotation);
		// A new bitmap; a 90 or 270 degree turn swaps width and height.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** Scales the bitmap to lie inside width x height, keeping its aspect ratio. */
	public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
		float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		// Example: 4000 x 1000 into 1000 x 1000 scales by 0.25 to 1000 x 250; the floor of 1 keeps
		// a very thin picture from reaching 0.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}

	/** The drawable resource drawn at width x height. */
	public static Bitmap loadBackground(Context context, int resId, int width, int height) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		// Stretched to exactly width x height; the aspect ratio is not kept.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * A copy of the bitmap, so that it outlives the drawing cache it came
	 * from.
	 */
	public static Bitmap copyBitmap(Bitmap bitmap) {
		return bitmap.copy(Bitmap.Config.ARGB_8888, true);
	}
}
