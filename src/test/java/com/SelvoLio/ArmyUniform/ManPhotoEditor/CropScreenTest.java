package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriria.trimface.touch.Activity_Trim_Face;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The crop screen as home opens it (homecrop=1, the photo's uri as data): help, load, drag, flip, done.
 */
@RunWith(RobolectricTestRunner.class)
public class CropScreenTest {

	// the photo's quarters: top left, top right, bottom left, bottom right
	private static final int TL = Color.RED, TR = Color.GREEN, BL = Color.BLUE, BR = Color.YELLOW;

	/**
	 * A fresh folder for each test's generated photos, removed afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The activities under test use this same application, so they see the preferences edited
	 * here.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void doneHandsTheCroppedPartToTheEraser() throws Exception {
		// A 200 x 400 PNG with no EXIF rotation, with the help already marked as seen.
		Activity_Cut_Bitmap crop = open(Uri.fromFile(photo(200, 400, "png", 0)), false);
		// Sizes are checked against the bitmap the screen holds, not against the file's 200 x 400.
		Bitmap shown = crop.bitmap;
		RectF p = picture(crop);
		// the top left corner dragged to the picture's centre leaves the bottom right quarter
		drag(crop, p.left, p.top, p.centerX(), p.centerY());
		Bitmap out = done(crop);
		// The 1 px tolerance absorbs rounding when view coordinates are mapped back to bitmap
		// pixels.
		assertEquals(shown.getWidth() / 2, out.getWidth(), 1);
		assertEquals(shown.getHeight() / 2, out.getHeight(), 1);
		// A 2 px margin keeps the edge pixels out of the check, since rounding can give them a
		// neighbouring colour.
		for (int y = 2; y < out.getHeight() - 2; y++) {
			for (int x = 2; x < out.getWidth() - 2; x++) {
				assertEquals(BR, out.getPixel(x, y));
			}
		}
		// Done starts the eraser screen and finishes the crop screen.
		Intent next = shadowOf(crop).getNextStartedActivity();
		assertEquals(Activity_Trim_Face.class.getName(), next.getComponent().getClassName());
		assertTrue(crop.isFinishing());

		// the eraser screen opens showing the handed part
		app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putBoolean("needForTut", false).commit();
		// needForTut is false, so the editor is set up without waiting for the tutorial gesture.
		Activity eraser = Robolectric.buildActivity(Activity_Trim_Face.class, next).setup().get();
		idle();
		// Draws the editor area itself to capture what the user would see.
		View editor = eraser.findViewById(R.id.relativeSmoothBitmap1);
		Bitmap seen = Bitmap.createBitmap(editor.getWidth(), editor.getHeight(), Bitmap.Config.ARGB_8888);
		editor.draw(new Canvas(seen));
		int[] px = new int[seen.getWidth() * seen.getHeight()];
		seen.getPixels(px, 0, seen.getWidth(), 0, 0, seen.getWidth(), seen.getHeight());
		int yellow = 0;
		// Colours must match exactly. Any pixel from the other three quarters means more than the
		// cropped part was handed over.
		for (int c : px) {
			yellow += c == BR ? 1 : 0;
			assertTrue(c != TL && c != TR && c != BL);
		}
		// At least one yellow pixel proves the part is drawn at all.
		assertTrue(yellow > 0);
	}

	@Test
	public void rectangleMovesResizesAndStaysInsideThePicture() throws Exception {
		Activity_Cut_Bitmap crop = open(Uri.fromFile(photo(200, 400, "png", 0)), false);
		Bitmap shown = crop.bitmap;
		RectF p = picture(crop);
		// scale turns view pixels into bitmap pixels. For example, a 200 px bitmap shown 400 px
		// wide gives 0.5.
		float w = p.width(), h = p.height(), scale = shown.getWidth() / w;

		// right edge dragged to the centre: only the width changes
		drag(crop, p.right, p.centerY(), p.centerX(), p.top);
		Bitmap out = done(crop);
		assertEquals(shown.getWidth() / 2, out.getWidth(), 1);
		// The height is compared exactly because it was never changed, so no rounding applies.
		assertEquals(shown.getHeight(), out.getHeight());
		// The left half of the photo has TL at both top centres and BL at both bottom centres.
		assertQuarters(out, TL, TL, BL, BL);

		// bottom edge up a half: the top left quarter
		drag(crop, p.left + w / 4, p.bottom, p.left + w / 4, p.centerY());
		// The top half of the left half is the photo's TL quarter.
		assertQuarters(done(crop), TL, TL, TL, TL);

		// dragged from inside by a half to the right and down: the bottom right quarter
		drag(crop, p.left + w / 4, p.top + h / 4, p.left + w * 3 / 4, p.top + h * 3 / 4);
		out = done(crop);
		assertQuarters(out, BR, BR, BR, BR);

		// moved far past the picture's top left: it stops at the picture's corner, same size
		drag(crop, p.left + w * 3 / 4, p.top + h * 3 / 4, p.left - w, p.top - h);
		Bitmap back = done(crop);
		// Clamping a move must not shrink the rectangle.
		assertEquals(out.getWidth(), back.getWidth(), 1);
		assertEquals(out.getHeight(), back.getHeight(), 1);
		assertQuarters(back, TL, TL, TL, TL);

		// bottom right corner dragged far out: it stops at the picture's edges
		drag(crop, p.centerX(), p.centerY(), p.right + w, p.bottom + h);
		out = done(crop);
		// The rectangle now covers the whole picture.
		assertEquals(shown.getWidth(), out.getWidth(), 1);
		assertEquals(shown.getHeight(), out.getHeight(), 1);
		assertQuarters(out, TL, TR, BL, BR);

		// top left corner dragged past the bottom right: it keeps the minimum of 48dp
		drag(crop, p.left, p.top, p.right + w, p.bottom + h);
		out = done(crop);
		// 48 dp in view pixels, times scale, gives bitmap pixels. For example, density 1 and scale
		// 0.5 give 24.
		float min = 48 * app.getResources().getDisplayMetrics().density * scale;
		assertEquals(min, out.getWidth(), 1);
		assertEquals(min, out.getHeight(), 1);
		// The minimum square ends up at the picture's bottom right, inside BR.
		assertQuarters(out, BR, BR, BR, BR);
	}

	@Test
	public void flipsMirrorThePhotoInTheView() throws Exception {
		Activity_Cut_Bitmap crop = open(Uri.fromFile(photo(200, 400, "png", 0)), false);
		// A vertical flip swaps the top and bottom rows of quarters.
		crop.flipVerticalButton.performClick();
		assertQuarters(drawn(crop), BL, BR, TL, TR);
		// The flips combine, so after both flips every quarter sits diagonally opposite where it
		// started.
		crop.flipHorizontalButton.performClick();
		assertQuarters(drawn(crop), BR, BL, TR, TL);
		// Done crops from the flipped picture, not from the file as loaded.
		assertQuarters(done(crop), BR, BL, TR, TL);
	}

	@Test
	public void helpShowsTwoStepsOnFirstUseOnly() throws Exception {
		Uri uri = Uri.fromFile(photo(200, 400, "png", 0));
		// help true leaves crop_help unset, so first-use help shows.
		Activity_Cut_Bitmap crop = open(uri, true);
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		ImageView image = help.findViewById(R.id.imgHelp1);
		TextView text = help.findViewById(R.id.txtHelp1);
		ImageView button = help.findViewById(R.id.imgHelpDone);
		// getCreatedFromResId reports which drawable resource the image was loaded from.
		assertEquals(R.drawable.img_help_a_1, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(crop.getString(R.string.string_file_63), text.getText().toString());

		button.performClick();
		// The first press moves to step two instead of closing the dialog.
		assertTrue(help.isShowing());
		assertEquals(R.drawable.img_help_a_2, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertTrue(text.getText().toString().startsWith(crop.getString(R.string.string_file_64)));
		// Step two's text holds exactly one inline image span.
		assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class).length);
		// On the last step the button background becomes the submit image.
		assertEquals(R.drawable.img_submit, shadowOf(button.getBackground()).getCreatedFromResId());
		SharedPreferences prefs = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		// The flag is not stored until the second press.
		assertTrue(prefs.getBoolean("crop_help", true));

		button.performClick();
		assertFalse(help.isShowing());
		// Closing after step two stores crop_help as false.
		assertFalse(prefs.getBoolean("crop_help", true));

		// reset clears the recorded dialogs, so a null below means no dialog was shown on the
		// second opening.
		ShadowDialog.reset();
		// The crop_help false stored above persists within the test, even though help is true
		// here.
		open(uri, true);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void rotatedFilePhotoLoadsUpright() throws Exception {
		// stored landscape, its EXIF says turn 90 degrees clockwise to view
		Activity_Cut_Bitmap crop = open(Uri.fromFile(photo(300, 200, "jpg", ExifInterface.ORIENTATION_ROTATE_90)), false);
		assertTrue(crop.bitmap.getHeight() > crop.bitmap.getWidth());
		// turned clockwise, the stored bottom left comes to the top left
		assertQuarters(crop.bitmap, BL, TL, BR, TR);
	}

	@Test
	public void unreadablePhotoClosesTheScreen() {
		app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putBoolean("crop_help", false).commit();
		// A file that is never created in the temp folder.
		Intent intent = new Intent(app, Activity_Cut_Bitmap.class).putExtra("homecrop", 1)
				.setData(Uri.fromFile(new File(tmp.getRoot(), "gone.png")));
		// A failed load finishes the activity during setup instead of throwing.
		assertTrue(Robolectric.buildActivity(Activity_Cut_Bitmap.class, intent).setup().get().isFinishing());
	}

	/** Opens the crop screen with the Intent home sends; with help false the help was seen before. */
	private Activity_Cut_Bitmap open(Uri uri, boolean help) {
		// With help true the stored flag is left as it is, so an earlier call that stored false
		// still hides help.
		if (!help) {
			app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putBoolean("crop_help", false).commit();
		}
		Intent intent = new Intent(app, Activity_Cut_Bitmap.class).putExtra("homecrop", 1).setData(uri);
		Activity_Cut_Bitmap crop = Robolectric.buildActivity(Activity_Cut_Bitmap.class, intent).setup().get();
		// Runs the posted layout work so the crop view has a size.
		idle();
		// picture() and drag() work from the view's size, so a width of 0 would mean layout has
		// not happened.
		assertTrue(crop.cropView.getWidth() > 0);
		return crop;
	}

	/** A w x h photo in four coloured quarters, saved as png or jpg with that EXIF orientation. */
	private File photo(int w, int h, String type, int orientation) throws Exception {
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bm);
		Paint paint = new Paint();
		int[] colors = { TL, TR, BL, BR };
		for (int i = 0; i < 4; i++) {
			paint.setColor(colors[i]);
			// i % 2 picks the column and i / 2 the row. For example, i = 3 fills (w/2, h/2) to (w,
			// h) with BR.
			c.drawRect(i % 2 * w / 2, i / 2 * h / 2, (i % 2 + 1) * w / 2, (i / 2 + 1) * h / 2, paint);
		}
		File f = tmp.newFile("photo." + type);
		try (FileOutputStream out = new FileOutputStream(f)) {
			// Quality 100 still lets JPEG shift colours slightly, which is why assertQuarters has
			// a tolerance.
			bm.compress("png".equals(type) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
		}
		// 0 writes no tag. ExifInterface rewrites the saved file, so this step must come after the
		// stream is closed.
		if (orientation != 0) {
			ExifInterface exif = new ExifInterface(f.getPath());
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
			exif.saveAttributes();
		}
		return f;
	}

	/** Where the crop view shows the picture: the screen's bitmap fitted and centred. */
	private static RectF picture(Activity_Cut_Bitmap crop) {
		View v = crop.cropView;
		Bitmap b = crop.bitmap;
		// Fit-centre uses the smaller ratio. For example, a 1000 x 1000 view and a 200 x 400
		// bitmap give s = 2.5, a 500 x 1000 picture and 250 px margins on each side.
		float s = Math.min((float) v.getWidth() / b.getWidth(), (float) v.getHeight() / b.getHeight());
		float w = b.getWidth() * s, h = b.getHeight() * s;
		return new RectF((v.getWidth() - w) / 2, (v.getHeight() - h) / 2, (v.getWidth() + w) / 2, (v.getHeight() + h) / 2);
	}

	/** The picture as the crop view draws it. */
	private static Bitmap drawn(Activity_Cut_Bitmap crop) {
		View v = crop.cropView;
		Bitmap all = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(all));
		RectF p = picture(crop);
		// inset past the rectangle's border
		int in = 6;
		// Truncating to int can put the region off by one pixel, but only the quarter centres are
		// checked.
		return Bitmap.createBitmap(all, (int) p.left + in, (int) p.top + in, (int) p.width() - 2 * in, (int) p.height() - 2 * in);
	}

	/** Presses Done: the part handed to the eraser screen. */
	private static Bitmap done(Activity_Cut_Bitmap crop) {
		// Cleared first, so a Done that hands nothing over returns null instead of the previous
		// result.
		Activity_Cut_Bitmap.pendingBitmap = null;
		// The click sets pendingBitmap before returning, so it can be read right away.
		crop.doneButton.performClick();
		return Activity_Cut_Bitmap.pendingBitmap;
	}

	private static void drag(Activity_Cut_Bitmap crop, float x0, float y0, float x1, float y1) {
		View v = crop.cropView;
		// All events share one down time, so they form a single gesture.
		long t = SystemClock.uptimeMillis();
		// The down must be consumed, which shows the touch landed on something the view handles.
		assertTrue(v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0)));
		// A move halfway gives the view an intermediate position, as a real drag would.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x1, y1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	/** The colours at the centres of the bitmap's four quarters are these, near enough (jpeg). */
	private static void assertQuarters(Bitmap b, int tl, int tr, int bl, int br) {
		assertNotNull(b);
		int[] want = { tl, tr, bl, br };
		for (int i = 0; i < 4; i++) {
			// Samples at 1/4 and 3/4 of each side. For example, 100 x 200 gives (25,50), (75,50),
			// (25,150) and (75,150).
			int got = b.getPixel((2 * (i % 2) + 1) * b.getWidth() / 4, (2 * (i / 2) + 1) * b.getHeight() / 4);
			// The sum of channel differences must stay under 60, which allows for JPEG drift.
			// Alpha is not compared.
			int d = Math.abs(Color.red(got) - Color.red(want[i])) + Math.abs(Color.green(got) - Color.green(want[i]))
					+ Math.abs(Color.blue(got) - Color.blue(want[i]));
			assertTrue("quarter " + i + ": " + Integer.toHexString(got), d < 60);
		}
	}

	private static void idle() {
		// Runs only the tasks already due. Delayed tasks need idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
