/*
 * Robolectric tests drive the suit editor as a user reaches it: a face bitmap placed in
 * Activity_Trim_Face.resultBitmap passes through the smoothing screen's save, and the intent that
 * save starts builds Activity_Suit. The helpers press views and then drain the paused main looper,
 * because work the screens post there does not run until the looper is idled. The save helper
 * polls the editor's progress dialog and returns the next started activity, which is the share
 * screen's intent or null. Static fields of the app classes (resultBitmap, previewBitmap,
 * imagePath) carry the face and the saved photo from one screen to the next, and every test starts
 * from openSuit, either directly or through openShare.
 */
package com.torriria.trimface.touch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.SelvoLio.ArmyUniform.ManPhotoEditor.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The suit editor, reached as a user reaches it (the smoothing screen's save hands over the face),
 * and the share screen its save opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SuitScreenTest {

	/** A 60 x 80 red face with a green top-left quarter, so flips show. */
	static Bitmap face() {
		// Flips are visible in pixel checks because the face is 60 x 80 with a green 30 x 40
		// quarter. A horizontal flip moves the green to x 30..59, so (50, 10) turns green. A
		// vertical flip then moves it to y 40..79, so (50, 70) turns green.
		Bitmap face = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
		face.eraseColor(Color.RED);
		Canvas canvas = new Canvas(face);
		// The clip keeps drawColor to the top-left quarter; without it the whole bitmap would turn
		// green.
		canvas.clipRect(0, 0, 30, 40);
		canvas.drawColor(Color.GREEN);
		return face;
	}

	/** Opens the smoothing screen with the face, presses its save and follows it to the suit editor. */
	static Activity_Suit openSuit(boolean helpSeen) {
		Application app = RuntimeEnvironment.getApplication();
		// editor_help is written as the opposite of helpSeen, so passing false makes the editor
		// show its first-use help. commit() writes the values before either activity is built.
		app.getSharedPreferences("MyPrefs", 0).edit().putBoolean("feather_help", false)
				.putBoolean("editor_help", !helpSeen).commit();
		// The smoothing screen picks up the face from this static field, not from an intent.
		Activity_Trim_Face.resultBitmap = face();
		Activity smoothing = Robolectric.buildActivity(Activity_Smoothness.class,
				new Intent(app, Activity_Smoothness.class)).setup().get();
		// Runs whatever setup posted to the main looper before the save button is pressed.
		idle();
		smoothing.findViewById(R.id.ibSmoothSave).performClick();
		// getNextStartedActivity consumes the intent and returns null if nothing was started, in
		// which case the next line fails with a NullPointerException.
		Intent next = shadowOf(smoothing).getNextStartedActivity();
		assertEquals(Activity_Suit.class.getName(), next.getComponent().getClassName());
		Activity_Suit suit = Robolectric.buildActivity(Activity_Suit.class, next).setup().get();
		idle();
		return suit;
	}

	/** Presses save and waits for it to end: the share screen's intent, or null. */
	static Intent save(Activity_Suit suit) throws InterruptedException {
		suit.findViewById(R.id.imgSuitSave).performClick();
		// The deadline is ten seconds. Each turn sleeps 20 ms and drains the looper so that work
		// the save posts back can run and close the dialog. If the dialog is already closed, the
		// loop is skipped.
		long end = System.currentTimeMillis() + 10000;
		while (suit.progressDialog.isShowing() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			idle();
		}
		// Null when the save failed and opened no share screen.
		return shadowOf(suit).getNextStartedActivity();
	}

	static File folder() {
		// The app's folder under the public DCIM directory. failedSaveToastsAndOpensNoShare blocks
		// it with a plain file.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), AppConstants.folderName);
	}

	static void idle() {
		// Runs every task already due on the paused main looper, including tasks those tasks post.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static Bitmap shown(View view) {
		return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
	}

	static int centre(Bitmap bitmap) {
		// For the 60 x 80 face this reads pixel (30, 40).
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	static int bottom(Bitmap bitmap) {
		// Middle column, second-last row: for a height of 80 that is row 78. Suits are told apart
		// by this pixel.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() - 2);
	}

	static int id(String name, String type) {
		// getIdentifier returns 0 when no resource of that name and type exists in the app
		// package.
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, type, "com.SelvoLio.ArmyUniform.ManPhotoEditor");
	}

	static int resourceColour(int id, boolean bottom) {
		// The pixel is chosen relative to the decoded bitmap's own size, so density scaling of the
		// resource does not shift it by much.
		Bitmap bitmap = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id);
		return bottom ? bottom(bitmap) : centre(bitmap);
	}

	/** For JPEG: each channel within 12. */
	static void assertNear(int expected, int actual) {
		// Shifts 0, 8 and 16 compare blue, green and red; alpha is not compared. For example,
		// expected 0xFFFF0000 and actual 0xFFF40805 pass: red differs by 11, green by 8 and blue
		// by 5.
		for (int shift = 0; shift < 24; shift += 8) {
			assertEquals(expected >> shift & 255, actual >> shift & 255, 12);
		}
	}

	/** Sends a touch of one finger at x, y or of two fingers at the points given. */
	static void touch(View view, int action, float... points) {
		// Two floats per finger. An odd trailing value is ignored, and each pointer id equals its
		// index.
		int count = points.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = points[2 * i];
			coords[i].y = points[2 * i + 1];
			coords[i].pressure = 1;
		}
		// Going through dispatchTouchEvent lets a parent layout route the touch to its children,
		// as on a device. The event is recycled once it has been handled.
		MotionEvent event = MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void saveWritesBackgroundFaceAndSuitAndOpensShare() throws Exception {
		Activity_Suit suit = openSuit(true);
		click(suit, R.id.buttonSuitBackground3);
		click(suit, R.id.btnSuit5);
		Intent share = save(suit);

		assertEquals(Activity_Share_Image.class.getName(), share.getComponent().getClassName());
		File file = new File(share.getStringExtra("path"));
		// The photo must sit directly in the app's DCIM folder.
		assertEquals(folder(), file.getParentFile());
		assertTrue(file.getName().matches("Photo_\\d+\\.jpg"));
		assertEquals("Saved to " + file, ShadowToast.getTextOfLatestToast());
		// A media scanner broadcast must name exactly the saved file's URI.
		assertTrue(shadowOf(suit.getApplication()).getBroadcastIntents().stream().anyMatch(sent ->
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction()) && Uri.fromFile(file).equals(sent.getData())));

		Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(file));
		// Pixel (4, 4) lies outside the suit and face, so it shows background 3. JPEG loss is why
		// assertNear is used.
		assertNear(resourceColour(R.drawable.suit_rear_bg_3, false), saved.getPixel(4, 4));
		assertNear(resourceColour(R.drawable.master_suit_5, true), saved.getPixel(saved.getWidth() / 2, saved.getHeight() - 3));
		View face = suit.findViewById(R.id.imgEraseBitmap);
		// x 45 falls outside the green quarter (x below 30), so an unscaled face at its layout
		// position gives red there in the saved photo.
		assertNear(Color.RED, saved.getPixel(face.getLeft() + 45, face.getTop() + 10));
	}

	@Test
	public void failedSaveToastsAndOpensNoShare() throws Exception {
		Activity_Suit suit = openSuit(true);
		// A file where the folder belongs makes the write fail.
		File dcim = folder().getParentFile();
		// DCIM is created so that the file can be made where the app folder belongs.
		dcim.mkdirs();
		assertTrue(folder().createNewFile());
		assertNull(save(suit));
		assertEquals("Could not save the photo", ShadowToast.getTextOfLatestToast());
		// The progress dialog must close on failure too, or the save helper would wait out its
		// full ten seconds.
		assertFalse(suit.progressDialog.isShowing());

		// a link into that file where the folder belongs: the folder can't be made
		ShadowToast.reset();
		File plain = new File(dcim, "plain");
		assertTrue(folder().renameTo(plain));
		// The link points to a path under a regular file, so it dangles: the folder neither exists
		// nor can be created.
		Files.createSymbolicLink(folder().toPath(), new File(plain, "x").toPath());
		assertNull(save(suit));
		assertEquals("Could not save the photo", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void panelControlsOpenAndCloseAndHelpDimsSuit() {
		Activity_Suit suit = openSuit(true);
		View main = suit.findViewById(R.id.linearMainBitmap);
		View suits = suit.findViewById(R.id.relativeSuitBottom);
		View backs = suit.findViewById(R.id.relativeSmoothBottom1);

		// The panel expected after each press. Joining the names makes a state with two panels
		// visible, such as "mainsuits", fail the comparison.
		int[] presses = {R.id.imgSuit, R.id.btnHscSuitClose, R.id.imgSuitBackgrounds, R.id.buttonCloseHSC};
		String[] shown = {"suits", "main", "backs", "main"};
		for (int i = 0; i < presses.length; i++) {
			click(suit, presses[i]);
			assertEquals(shown[i], (main.isShown() ? "main" : "") + (suits.isShown() ? "suits" : "") + (backs.isShown() ? "backs" : ""));
		}

		ImageView suitImage = suit.findViewById(R.id.imgSuitMain);
		View help = suit.findViewById(R.id.imgSuitHelp);
		// Holding the help button drops the suit image's alpha from 255 to 191; releasing restores
		// it.
		touch(help, MotionEvent.ACTION_DOWN, 5, 5);
		assertEquals(191, suitImage.getImageAlpha());
		touch(help, MotionEvent.ACTION_UP, 5, 5);
		assertEquals(255, suitImage.getImageAlpha());
	}

	@Test
	public void everySuitThumbnailPutsOnTheSuitItShows() {
		Activity_Suit suit = openSuit(true);
		ImageView suitImage = suit.findViewById(R.id.imgSuitMain);
		Set<Integer> worn = new HashSet<>();
		Set<Integer> all = new HashSet<>();
		for (int n = 23; n >= 1; n--) {
			View thumbnail = suit.findViewById(id("btnSuit" + n, "id"));
			click(suit, thumbnail.getId());
			int colour = bottom(shown(suitImage));
			// The worn suit and the pressed thumbnail must agree at the bottom-centre pixel.
			assertEquals("thumbnail " + n, bottom(shown(thumbnail)), colour);
			worn.add(colour);
			all.add(resourceColour(id("master_suit_" + n, "drawable"), true));
		}
		// All 23 suit drawables differ at that pixel. An equal worn set therefore shows that the
		// 23 thumbnails put on 23 different suits, each one a real drawable.
		assertEquals(23, all.size());
		assertEquals(all, worn);
	}

	@Test
	public void everyBackgroundButtonShowsItsBackground() {
		Activity_Suit suit = openSuit(true);
		View backdrop = suit.findViewById(R.id.shareBackground);
		View save = suit.findViewById(R.id.relativeSave2);
		for (int n = 10; n >= 1; n--) {
			click(suit, id("buttonSuitBackground" + n, "id"));
			assertEquals("background " + n, resourceColour(id("suit_rear_bg_" + n, "drawable"), false), centre(shown(backdrop)));
			// The save layout takes the background bitmap's width.
			assertEquals(shown(backdrop).getWidth(), save.getLayoutParams().width);
		}
	}

	@Test
	public void colourPickerOkFillsTheBack() {
		Activity_Suit suit = openSuit(true);
		click(suit, R.id.buttonSuitBGColor);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// The top right corner of the saturation and value square: full red at the starting hue.
		View square = picker.findViewById(R.id.ambilwarna_viewSatBri);
		// Pressing at (width, 0) chooses the highest saturation and value.
		touch(square, MotionEvent.ACTION_DOWN, square.getWidth(), 0);
		touch(square, MotionEvent.ACTION_UP, square.getWidth(), 0);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		View save = suit.findViewById(R.id.relativeSave2);
		assertEquals(Color.RED, ((ColorDrawable) save.getBackground()).getColor());
		// A colour fill drops the background picture and stretches the save layout to its parent's
		// width.
		assertNull(shown(suit.findViewById(R.id.shareBackground)));
		assertEquals(((View) save.getParent()).getWidth(), save.getWidth());
	}

	@Test
	public void albumPhotoBecomesTheBackground() throws Exception {
		Activity_Suit suit = openSuit(true);
		click(suit, R.id.buttonSuitAlbum);
		Intent chooser = shadowOf(suit).getNextStartedActivityForResult().intent;
		assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.MAGENTA);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		// Hands the file URI back as a picker would.
		shadowOf(suit).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		idle();

		Bitmap shown = shown(suit.findViewById(R.id.shareBackground));
		assertNear(Color.MAGENTA, centre(shown));
		assertEquals(shown.getWidth(), suit.findViewById(R.id.relativeSave2).getLayoutParams().width);
	}

	@Test
	public void faceDragsDimmingTheSuitAndFlips() {
		Activity_Suit suit = openSuit(true);
		ImageView face = suit.findViewById(R.id.imgEraseBitmap);
		ImageView suitImage = suit.findViewById(R.id.imgSuitMain);
		// Through the layout, where the suit lies over the face.
		View save = suit.findViewById(R.id.relativeSave2);
		// Touches go to relativeSave2 at the face's coordinates within it, reaching the face
		// through the suit image that lies on top.
		touch(save, MotionEvent.ACTION_DOWN, face.getLeft() + 10, face.getTop() + 10);
		assertEquals(191, suitImage.getImageAlpha());
		touch(save, MotionEvent.ACTION_MOVE, face.getLeft() + 30, face.getTop() + 10);
		touch(save, MotionEvent.ACTION_UP, face.getLeft() + 30, face.getTop() + 10);
		// The move from +10 to +30 drags the face 20 px to the right.
		assertEquals(20f, face.getTranslationX(), 0.01f);
		assertEquals(255, suitImage.getImageAlpha());

		// Two fingers from 20 px apart side by side to 4 px apart one above the other: a fifth the
		// size (below the usual least of a half) and a quarter turn.
		touch(face, MotionEvent.ACTION_DOWN, 10, 10);
		touch(face, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 30, 10);
		// The gap goes from 20 px horizontal at (10,10)-(30,10) to 4 px vertical at
		// (20,8)-(20,12). That gives a scale of 4 / 20 = 0.2 and a turn from 0 to 90 degrees.
		touch(face, MotionEvent.ACTION_MOVE, 20, 8, 20, 12);
		assertEquals(0.2f, face.getScaleX(), 0.01f);
		assertEquals(90f, Math.abs(face.getRotation()), 0.5f);

		click(suit, R.id.imgSuitFlipHorizontal);
		assertEquals(Color.GREEN, shown(face).getPixel(50, 10));
		assertEquals(Color.RED, shown(face).getPixel(10, 10));
		click(suit, R.id.imgSuitFlipVerticle);
		assertEquals(Color.GREEN, shown(face).getPixel(50, 70));
		assertEquals(Color.RED, shown(face).getPixel(50, 10));
		// The flips also replace the face in the static field, so the shown bitmap matches it.
		assertTrue(shown(face).sameAs(Activity_Trim_Face.resultBitmap));
	}

	@Test
	public void firstUseHelpTakesTwoSteps() {
		Activity_Suit suit = openSuit(false);
		// The ad's progress dialog came after it.
		Dialog help = ShadowDialog.getShownDialogs().get(0);
		ImageView page = help.findViewById(R.id.imgHelp1);
		// The first Done shows page two while keeping the dialog open and the preference true. The
		// second Done closes the dialog and stores false.
		for (int step = 1; step <= 2; step++) {
			help.findViewById(R.id.imgHelpDone).performClick();
			idle();
			assertEquals(step == 1, help.isShowing());
			assertEquals(step == 1, suit.getSharedPreferences("MyPrefs", 0).getBoolean("editor_help", true));
		}
		assertEquals(R.drawable.img_help_b_2, shadowOf(page.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void backAsksAndYesReturnsToSmoothing() {
		Activity_Suit suit = openSuit(true);
		suit.onBackPressed();
		idle();
		// The negative button keeps the editor open and starts nothing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(suit.isFinishing());
		assertNull(shadowOf(suit).getNextStartedActivity());

		suit.onBackPressed();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(suit.isFinishing());
		Intent back = shadowOf(suit).getNextStartedActivity();
		assertEquals(Activity_Smoothness.class.getName(), back.getComponent().getClassName());
		// Building the smoothing screen from the returned intent checks that it can open again
		// with the face still in the static field.
		Robolectric.buildActivity(Activity_Smoothness.class, back).setup();
	}

	static Activity_Share_Image openShare() throws Exception {
		// The share screen is built from the intent a real save started.
		Activity_Share_Image share = Robolectric.buildActivity(Activity_Share_Image.class, save(openSuit(true))).setup().get();
		idle();
		return share;
	}

	@Test
	public void shareSendsContentUriOfSavedPhoto() throws Exception {
		// Under Robolectric DCIM is not below the storage root, as it is on a phone.
		ShadowEnvironment.setExternalStorageDirectory(folder().getParentFile().getParentFile().toPath());
		Activity_Share_Image share = openShare();
		// The share screen shows the very bitmap object kept in previewBitmap.
		assertSame(Activity_Suit.previewBitmap, shown(share.findViewById(R.id.shareBackground)));

		share.findViewById(R.id.shareImage).performClick();
		// Peeking leaves the intent in place; polling gives up after 500 turns of 20 ms.
		for (int i = 0; i < 500 && shadowOf(share).peekNextStartedActivity() == null; i++) {
			Thread.sleep(20);
		}
		Intent send = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The photo is shared through the app's fileprovider authority, not as a file URI.
		assertTrue(uri.toString().startsWith("content://" + share.getPackageName() + ".fileprovider/"));
		// Left open: closing a provider stream needs java.io opened to Robolectric on Java 17.
		InputStream in = share.getContentResolver().openInputStream(uri);
		// The bytes read through the provider must equal the file at imagePath.
		assertArrayEquals(Files.readAllBytes(new File(Activity_Suit.imagePath).toPath()), in.readAllBytes());

		// HOME goes back to the home screen and closes this one.
		share.findViewById(R.id.home).performClick();
		assertEquals(Activity_Slash.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
		assertTrue(share.isFinishing());
	}

	@Test
	public void moreAppsAndRateUsOpenStoreLinks() throws Exception {
		Activity_Share_Image share = openShare();
		share.findViewById(R.id.btnMoreApps).performClick();
		// More apps opens AdEligibility.playStoreUrl.
		assertEquals(Uri.parse(AdEligibility.playStoreUrl), shadowOf(share).getNextStartedActivity().getData());
		share.findViewById(R.id.btnRateUs).performClick();
		Intent rate = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse("market://details?id=" + share.getPackageName()), rate.getData());

		// Offline, More apps only asks for a connection.
		shadowOf((ConnectivityManager) share.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		share.findViewById(R.id.btnMoreApps).performClick();
		assertNull(shadowOf(share).getNextStartedActivity());
		assertEquals("Please check your data connection...", ShadowToast.getTextOfLatestToast());
	}
}
