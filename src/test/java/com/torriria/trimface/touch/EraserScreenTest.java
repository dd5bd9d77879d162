/*
 * Drives the background eraser, Activity_Trim_Face, under Robolectric with a 320 by 240 photo.
 * open() sets the needForTut flag in MyPrefs and the static Activity_Cut_Bitmap.pendingBitmap
 * before the screen is built; touch, drag and two then send events to the picture box
 * relativeSmoothBitmap1. The tests walk the tutorial, then erase strokes, fill, lasso cuts,
 * restore, undo and redo, save, back during the tutorial, and a tool pressed too early. Fill, undo
 * and redo finish on another thread and close a dialog, so waitUntil sleeps in real time while
 * idling the main looper. press fails on a disabled control, which makes every click also check
 * that the control is enabled.
 */
package com.torriria.trimface.touch;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.SelvoLio.ArmyUniform.ManPhotoEditor.Activity_Cut_Bitmap;
import com.SelvoLio.ArmyUniform.ManPhotoEditor.Activity_Smoothness;
import com.SelvoLio.ArmyUniform.ManPhotoEditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The background eraser opened as the crop screen's Done opens it, used through its buttons, seek
 * bars and touches on the picture (320 x 240, the size of the picture area, so it is shown 1:1).
 */
@RunWith(RobolectricTestRunner.class)
public class EraserScreenTest {

	/**
	 * An opaque blue, distinct from the red of the tutorial's help picture.
	 */
	private static final int BLUE = 0xFF1E40B0;

	@Test
	public void tutorialWalksEveryToolThenZoomEndsItWithThePhoto() throws Exception {
		Activity_Trim_Face a = open(true, plain(BLUE));
		assertEquals("Tutorial", ((android.widget.TextView) a.findViewById(R.id.textviewSmoothHeaders)).getText().toString());
		// In the tutorial every tool, the header button and save all start disabled, and the
		// tutorial enables them one at a time.
		for (View v : new View[] { a.eraseButton, a.autoButton, a.cutButton, a.restoreButton, a.zoomButton,
				a.findViewById(R.id.ibEraseHeader), a.findViewById(R.id.relativeSmoothSave) }) {
			assertFalse(v.isEnabled());
		}
		assertEquals(View.GONE, a.bottomBgLayout.getVisibility());
		assertEquals(View.VISIBLE, a.arrowUpLayout.getVisibility());
		// During the tutorial the editor shows the help picture rather than the photo, and
		// (90,120) lies inside its red shape.
		assertEquals(0xFFC62828, a.editorView.bitmap.getPixel(90, 120)); // the help picture's shape

		press(a.findViewById(R.id.ibEraseDownArrow));
		// One second on the looper clock lets the bottom bar slide in.
		idleFor(1000);
		assertEquals(View.VISIBLE, a.bottomBgLayout.getVisibility());
		assertEquals(View.VISIBLE, a.colorEraseLayout.getVisibility());

		press(a.eraseButton);
		assertEquals(View.VISIBLE, a.tutorialLayout.getVisibility());
		// A single stroke completes the erase step and disables the erase button.
		drag(a, 20, 220, 160, 220);
		assertFalse(a.eraseButton.isEnabled());

		press(a.autoButton);
		// A down and up at a single point is a tap; the fill runs in the background and enables
		// the cut step when it is done.
		drag(a, 20, 235);
		waitUntil(() -> a.cutButton.isEnabled());
		assertFalse(a.autoButton.isEnabled());

		press(a.cutButton);
		// Closing the lasso shows the crop tutorial and hides the cut menu until the outside or
		// inside choice is made.
		drag(a, 10, 10, 170, 10, 170, 230, 10, 230);
		assertEquals(View.VISIBLE, a.tutorialCropLayout.getVisibility());
		assertEquals(View.GONE, a.cutMenu.getVisibility());
		press(a.cutOutsideLayout);
		assertFalse(a.cutButton.isEnabled());

		press(a.restoreButton);
		drag(a, 20, 220, 160, 220);
		assertFalse(a.restoreButton.isEnabled());

		press(a.zoomButton);
		View box = a.findViewById(R.id.relativeSmoothBitmap1);
		EditorView tutorialEditor = a.editorView;
		touch(a, MotionEvent.ACTION_DOWN, 120, 120);
		// (1 << 8) is the pointer-index shift, so pointer 1 goes down; the fingers spread from 80
		// px apart to 160 px, scaling the box past 1.5.
		box.dispatchTouchEvent(two(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 120, 200));
		box.dispatchTouchEvent(two(MotionEvent.ACTION_MOVE, 80, 240));
		assertTrue(box.getScaleX() > 1.5f);
		box.dispatchTouchEvent(two(MotionEvent.ACTION_POINTER_UP | (1 << 8), 80, 240));
		touch(a, MotionEvent.ACTION_UP, 80, 120);
		idle();

		// Ending the zoom step clears needForTut and swaps in a new editor that shows the photo at
		// scale 1.
		assertFalse(prefs().getBoolean("needForTut", true));
		assertNotSame(tutorialEditor, a.editorView);
		assertEquals(BLUE, a.editorView.bitmap.getPixel(160, 120));
		assertEquals(1f, box.getScaleX(), 0f);
		assertEquals(View.GONE, a.tutorialLayout.getVisibility());
		for (View v : new View[] { a.eraseButton, a.autoButton, a.cutButton, a.restoreButton, a.zoomButton }) {
			assertTrue(v.isEnabled());
		}
	}

	@Test
	public void strokeClearsAlongItsPathAtTheOffsetAndBrushOfTheSeekBars() {
		Activity_Trim_Face a = open(false, plain(BLUE));
		// Defaults: offset 200 above the finger, brush 72 wide.
		drag(a, 40, 220, 280, 220);
		assertEquals(0, a.editorView.bitmap.getPixel(160, 20));
		assertEquals(0, a.editorView.bitmap.getPixel(160, 50));
		assertEquals(BLUE, a.editorView.bitmap.getPixel(160, 62));
		assertEquals(BLUE, a.editorView.bitmap.getPixel(160, 220));
		assertEquals(BLUE, a.editorView.bitmap.getPixel(1, 20));

		// With these settings, a finger at y 200 erases at y 100 and a finger at y 230 erases at y
		// 130, which is an offset of 100; the small brush leaves (100,88) untouched, 12 px away.
		seek(a, R.id.seekEraseOffset, 300 + 100);
		seek(a, R.id.seekEraseRadius, 5);
		drag(a, 40, 200, 160, 200, 160, 230);
		assertEquals(0, a.editorView.bitmap.getPixel(100, 100));
		assertEquals(0, a.editorView.bitmap.getPixel(160, 130));
		assertEquals(BLUE, a.editorView.bitmap.getPixel(100, 88));
		assertEquals(BLUE, a.editorView.bitmap.getPixel(100, 200));
	}

	@Test
	public void fillClearsTheConnectedSimilarRegionOnly() throws Exception {
		// Grey is 100,100,100. Within differs from it by at most 10 per channel (110, 90, 100),
		// while beyond is 11 off in red. Bands: grey for y 0 to 80, within for 80 to 160, beyond
		// for 160 to 240, and a grey island at x 140 to 180, y 190 to 220.
		int grey = 0xFF646464, within = 0xFF6E5A64, beyond = 0xFF6F6464;
		Bitmap photo = plain(grey);
		Canvas c = new Canvas(photo);
		Paint p = new Paint();
		p.setColor(within);
		c.drawRect(0, 80, 320, 160, p);
		p.setColor(beyond);
		c.drawRect(0, 160, 320, 240, p);
		p.setColor(grey);
		c.drawRect(140, 190, 180, 220, p);
		Activity_Trim_Face a = open(false, photo);
		press(a.autoButton);
		seek(a, R.id.seekThresold2, 10);
		// The tap lands at y 230, but with the default 200-px offset the fill starts at (160,30)
		// in the grey band, and the threshold of 10 lets it spread into the within band and no
		// further.
		drag(a, 160, 230);
		waitUntil(() -> !a.editorView.progressDialog.isShowing());

		Bitmap b = a.editorView.bitmap;
		for (int x : new int[] { 0, 160, 319 }) {
			assertEquals(0, b.getPixel(x, 30));
			assertEquals(0, b.getPixel(x, 120));
			assertEquals(beyond, b.getPixel(x, 170));
		}
		// The island matches the seed colour but is enclosed by the beyond band, so the fill never
		// reaches it.
		assertEquals(grey, b.getPixel(160, 200)); // similar, but not connected
		assertEquals(0, b.getPixel(0, 0));
		assertEquals(0, b.getPixel(319, 159));
		// b is the same bitmap object, updated in place by the undo.
		undoOrRedo(a, a.undoButton);
		assertEquals(grey, b.getPixel(0, 30));
		assertEquals(within, b.getPixel(319, 120));
	}

	@Test
	public void lassoCutsOutsideThenInside() {
		Activity_Trim_Face a = open(false, plain(BLUE));
		press(a.cutButton);
		// Sets the cut seek bar to 300 before drawing the lasso.
		seek(a, R.id.seekCut, 300);
		drag(a, 100, 60, 220, 60, 220, 180, 100, 180);
		// The closed lasso hides the cut menu and leaves the picture unchanged until a side is
		// chosen.
		assertEquals(View.GONE, a.cutMenu.getVisibility());
		assertEquals(BLUE, a.editorView.bitmap.getPixel(50, 50));
		press(a.cutOutsideLayout);
		assertEquals(View.VISIBLE, a.cutMenu.getVisibility());
		assertEquals(0, a.editorView.bitmap.getPixel(50, 50));
		assertEquals(0, a.editorView.bitmap.getPixel(300, 200));
		assertEquals(BLUE, a.editorView.bitmap.getPixel(160, 120));

		// A smaller square inside the kept area; cutting inside it clears the centre and leaves
		// the ring between the two squares.
		drag(a, 130, 90, 190, 90, 190, 150, 130, 150);
		press(a.cutInsideLayout);
		assertEquals(0, a.editorView.bitmap.getPixel(160, 120));
		assertEquals(BLUE, a.editorView.bitmap.getPixel(110, 70));
		assertEquals(0, a.editorView.bitmap.getPixel(50, 50));
	}

	@Test
	public void restoreBringsTheOriginalBack() {
		Bitmap photo = plain(BLUE);
		// The yellow pixel sits exactly where the stroke erases, so the restore has to bring back
		// each original colour, not just the fill colour.
		photo.setPixel(160, 20, Color.YELLOW);
		Activity_Trim_Face a = open(false, photo);
		Bitmap before = a.editorView.bitmap.copy(Bitmap.Config.ARGB_8888, false);
		drag(a, 40, 220, 280, 220);
		assertEquals(0, a.editorView.bitmap.getPixel(160, 20));
		// The box's first child is hidden while erasing and shown once restore mode is on.
		View overlay = ((android.view.ViewGroup) a.findViewById(R.id.relativeSmoothBitmap1)).getChildAt(0);
		assertEquals(View.GONE, overlay.getVisibility());
		press(a.restoreButton);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		drag(a, 40, 220, 280, 220);
		// Every pixel that the erase changed, its edge included, is back as it was.
		for (int x = 0; x < before.getWidth(); x++) {
			for (int y = 0; y < before.getHeight(); y++) {
				assertEquals("pixel " + x + "," + y, before.getPixel(x, y), a.editorView.bitmap.getPixel(x, y));
			}
		}
	}

	@Test
	public void undoAndRedoRebuildThePictureAndColourTheirButtons() throws Exception {
		Activity_Trim_Face a = open(false, plain(BLUE));
		// Undo starts disabled because there is no history yet.
		assertFalse(a.undoButton.isEnabled());
		// With default offsets both edits act 200 px above the finger: the stroke clears around
		// (70,20) and the inside cut clears around (250,20).
		drag(a, 40, 220, 100, 220);
		press(a.cutButton);
		drag(a, 200, 210, 300, 210, 300, 230, 200, 230);
		press(a.cutInsideLayout);
		assertState(a, true, false);

		// The first undo brings back the cut area, the second brings back the stroke area, and one
		// redo reapplies only the stroke.
		undoOrRedo(a, a.undoButton);
		assertEquals(BLUE, a.editorView.bitmap.getPixel(250, 20));
		assertEquals(0, a.editorView.bitmap.getPixel(70, 20));
		assertState(a, true, true);
		undoOrRedo(a, a.undoButton);
		assertEquals(BLUE, a.editorView.bitmap.getPixel(70, 20));
		assertState(a, false, true);
		undoOrRedo(a, a.redoButton);
		assertEquals(0, a.editorView.bitmap.getPixel(70, 20));
		assertEquals(BLUE, a.editorView.bitmap.getPixel(250, 20));
		assertState(a, true, true);

		// A new stroke drops the undone cut: nothing is left to redo.
		press(a.manualLabel);
		drag(a, 40, 230, 60, 230);
		assertState(a, true, false);
	}

	@Test
	public void saveHandsTheEditedPictureToTheSmoothingScreen() {
		Activity_Trim_Face a = open(false, plain(BLUE));
		drag(a, 40, 220, 280, 220);
		press(a.findViewById(R.id.relativeSmoothSave));
		// The smoothing screen is started for result.
		ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Activity_Smoothness.class.getName(), next.intent.getComponent().getClassName());
		Bitmap result = Activity_Trim_Face.resultBitmap;
		// The handed-over result is a separate bitmap with the same pixels as the editor's.
		assertNotSame(a.editorView.bitmap, result);
		assertTrue(result.sameAs(a.editorView.bitmap));
		assertEquals(0, result.getPixel(160, 20));
		assertEquals(BLUE, result.getPixel(160, 120));
	}

	@Test
	public void backDuringTheTutorialAsksAndYesEndsIt() {
		Activity_Trim_Face a = open(true, plain(BLUE));
		a.onBackPressed();
		// No keeps the screen open.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(a.isFinishing());
		a.onBackPressed();
		// Yes finishes the screen and clears needForTut.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(a.isFinishing());
		assertFalse(prefs().getBoolean("needForTut", true));
	}

	/** Created but not yet laid out: the posted setupEditor has not run. */
	@Test
	public void toolPressedBeforeTheEditorExistsShowsTheToast() {
		prefs().edit().putBoolean("needForTut", false).commit();
		Activity_Cut_Bitmap.pendingBitmap = plain(BLUE);
		// Only create() runs, so setupEditor stays posted and unrun, and a tool pressed now gets
		// the loading toast.
		Activity_Trim_Face a = Robolectric.buildActivity(Activity_Trim_Face.class,
				new Intent(RuntimeEnvironment.getApplication(), Activity_Trim_Face.class)).create().get();
		a.eraseButton.performClick();
		assertEquals("Please wait, the photo is loading", ShadowToast.getTextOfLatestToast());
	}

	private static void assertState(Activity_Trim_Face a, boolean undo, boolean redo) {
		// Idling first lets posted button updates take effect before their state is read.
		idle();
		assertEquals(undo, a.undoButton.isEnabled());
		assertEquals(redo, a.redoButton.isEnabled());
		assertEquals(undo, white(a.undoButton));
		assertEquals(redo, white(a.redoButton));
	}

	/** The white icon (available) rather than the red one. */
	private static boolean white(ImageButton b) {
		Bitmap icon = ((BitmapDrawable) b.getBackground()).getBitmap();
		// The centre pixel of the background bitmap tells the white icon from the red one.
		return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2) == Color.WHITE;
	}

	private static void undoOrRedo(Activity_Trim_Face a, ImageButton b) throws InterruptedException {
		press(b);
		// The latest dialog after the press is the one the undo or redo shows while it runs, and
		// the wait lasts until it has closed.
		Dialog d = ShadowDialog.getLatestDialog();
		waitUntil(() -> !d.isShowing());
	}

	private static void seek(Activity_Trim_Face a, int id, int progress) {
		((SeekBar) a.findViewById(id)).setProgress(progress);
	}

	// The helpers: the screen opened as CropDoneClickListener opens it, and touches on the picture.

	private static android.content.SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE, the same MyPrefs file the screen reads.
		return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0);
	}

	private static Activity_Trim_Face open(boolean tutorial, Bitmap photo) {
		Application app = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the flag is already stored when the screen is created.
		prefs().edit().putBoolean("needForTut", tutorial).commit();
		Activity_Cut_Bitmap.pendingBitmap = photo;
		return Robolectric.buildActivity(Activity_Trim_Face.class, new Intent(app, Activity_Trim_Face.class))
				.setup().get();
	}

	private static Bitmap plain(int colour) {
		Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		b.eraseColor(colour);
		return b;
	}

	/** Clicks a view the user can use: it must be enabled. */
	private static void press(View v) {
		assertTrue(v.isEnabled());
		v.performClick();
		idle();
	}

	private static void touch(Activity_Trim_Face a, int action, float x, float y) {
		// A single-pointer event with down time and event time of 0 and no meta state, sent
		// straight to the picture box.
		a.findViewById(R.id.relativeSmoothBitmap1).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** One finger down at the first point, moved through the others and lifted at the last. */
	private static void drag(Activity_Trim_Face a, float... xy) {
		// xy needs at least one pair; with exactly one pair the drag is a tap.
		touch(a, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
		for (int i = 2; i < xy.length; i += 2) {
			touch(a, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
		}
		touch(a, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
		idle();
	}

	private static MotionEvent two(int action, float x0, float x1) {
		MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			p[i] = new MotionEvent.PointerProperties();
			p[i].id = i;
			p[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			c[i] = new MotionEvent.PointerCoords();
			c[i].x = i == 0 ? x0 : x1;
			// Both pointers sit on y 120, so the span between them is simply the gap between x0
			// and x1.
			c[i].y = 120;
			c[i].pressure = 1;
		}
		return MotionEvent.obtain(0, 0, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the main looper until the background work (fill, undo, redo) shows its result. */
	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean()) {
			// The five-second limit is checked on every pass, so a wait that never ends fails with
			// "timed out".
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			idle();
		}
		// One more idle after the condition holds runs any updates that were posted along with it.
		idle();
	}
}
