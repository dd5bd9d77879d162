/*
 * Drives the edge smoothing screen under Robolectric with a made-up face: a 160-pixel square
 * bitmap holding an opaque red disc of radius 50. open() puts the bitmap in the static
 * Activity_Trim_Face.resultBitmap before the screen is built, because the screen takes its face
 * from there. release() acts out a seek bar drag and waits for the worker's progress dialog to
 * close, and shown() reads back the bitmap in the face view. The static fields currentBitmap and
 * resultBitmap carry results between screens and are checked directly, alongside layout, help,
 * animation and gesture behaviour.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.torriria.trimface.touch.Activity_Suit;
import com.torriria.trimface.touch.Activity_Trim_Face;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The edge smoothing screen, opened as the eraser's save opens it: the trimmed face handed over in
 * Activity_Trim_Face.resultBitmap and the screen started by its Intent.
 */
@RunWith(RobolectricTestRunner.class)
public class SmoothingScreenTest {

	private static final int SIZE = 160;
	/**
	 * The disc's centre is at 80 and its edge at 130, which leaves a 30-pixel clear margin for the
	 * feathering to spread into.
	 */
	private static final int RADIUS = 50;

	/** A trimmed face: an opaque red disc on a transparent bitmap. */
	private static Bitmap face() {
		Bitmap face = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
		// A default Paint draws without anti-aliasing, so the disc edge steps straight from opaque
		// to clear, and the feathering checks rely on that contrast.
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		new Canvas(face).drawCircle(SIZE / 2f, SIZE / 2f, RADIUS, paint);
		return face;
	}

	private static Activity_Smoothness open(Bitmap trimmed) {
		// This has to be set before the build, since the screen shows this very instance as the
		// face.
		Activity_Trim_Face.resultBitmap = trimmed;
		Intent fromEraser = new Intent(RuntimeEnvironment.getApplication(), Activity_Smoothness.class);
		Activity_Smoothness activity = Robolectric.buildActivity(Activity_Smoothness.class, fromEraser).setup().get();
		idle();
		return activity;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets go of the seek bar at the given step, as the SeekBar reports a drag and release. */
	private static void release(Activity_Smoothness activity, int progress) throws InterruptedException {
		SeekBar seekBar = activity.findViewById(R.id.seekbarSmooth);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
		// The listener is called in the order a real drag produces: start, progress change, then
		// stop, and the smoothing is expected to begin on stop.
		listener.onStartTrackingTouch(seekBar);
		seekBar.setProgress(progress);
		listener.onStopTrackingTouch(seekBar);
		// At step zero no progress dialog is awaited, because zero just restores the trimmed face.
		if (progress > 0) {
			// The worker thread dismisses the progress dialog; its dismissal runs on the main looper.
			Dialog progressDialog = ShadowDialog.getLatestDialog();
			// The worker is a real thread, so this waits in real time, up to 20 seconds, idling so
			// that the posted dismissal can run.
			long end = System.currentTimeMillis() + 20000;
			while (progressDialog.isShowing() && System.currentTimeMillis() < end) {
				Thread.sleep(10);
				idle();
			}
			assertFalse(progressDialog.isShowing());
		}
		// A last idle runs anything posted after the dismissal, such as putting the new bitmap
		// into the view.
		idle();
	}

	private static Bitmap shown(Activity_Smoothness activity) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgSmoothBitmap2)).getDrawable()).getBitmap();
	}

	@Test
	public void showsTrimmedFaceOverTransparencyScaledToNineTenths() {
		Bitmap trimmed = face();
		Activity_Smoothness activity = open(trimmed);

		// The view holds the same instance that was handed over, not a copy.
		assertSame(trimmed, shown(activity));
		assertTrue(((ImageView) activity.findViewById(R.id.imgSmoothBitmap1)).getDrawable() instanceof BitmapDrawable);
		View faceLayout = activity.findViewById(R.id.relativeSmoothBitmap2);
		assertEquals(SIZE, faceLayout.getWidth());
		assertEquals(SIZE, faceLayout.getHeight());
		assertEquals(0.9f, faceLayout.getScaleX(), 0f);
		assertEquals(0.9f, faceLayout.getScaleY(), 0f);
	}

	@Test
	public void seekReleaseFeathersTheEdgeAndZeroRestoresTheTrimmedFace() throws Exception {
		Bitmap trimmed = face();
		Activity_Smoothness activity = open(trimmed);

		release(activity, 10);
		Bitmap smoothed = shown(activity);
		// Smoothing produces a new bitmap, which is also kept in the static currentBitmap.
		assertNotSame(trimmed, smoothed);
		assertSame(smoothed, Activity_Smoothness.currentBitmap);
		int centre = SIZE / 2;
		// The inside stays as it was.
		assertEquals(Color.RED, smoothed.getPixel(centre, centre));
		// At 25 pixels from the centre the face is still unchanged, so the feathering stays near
		// the rim.
		assertEquals(Color.RED, smoothed.getPixel(centre + RADIUS / 2, centre));
		// Outward from the middle the alpha falls off step by step through partial values to none,
		// where the trimmed face goes from opaque to clear at once.
		int partial = 0;
		// The walk runs along the middle row from x 80 to 159, starting at the opaque centre, and
		// alpha may only fall.
		int previous = 255;
		for (int x = centre; x < SIZE; x++) {
			int alpha = Color.alpha(smoothed.getPixel(x, centre));
			assertTrue("alpha rises at x=" + x, alpha <= previous);
			if (alpha > 0 && alpha < 255) {
				partial++;
			}
			previous = alpha;
		}
		// At least 8 pixels take partial alpha, and the last pixel, at x 159, is fully clear.
		assertTrue("feathered over " + partial + " pixels", partial >= 8);
		assertEquals(0, previous);
		// At x 127, three pixels inside the rim, the smoothed face is already partly transparent
		// where the trimmed one is opaque, so the feathering also reaches inward.
		assertTrue(Color.alpha(smoothed.getPixel(centre + RADIUS - 3, centre)) < 255);
		assertEquals(255, Color.alpha(trimmed.getPixel(centre + RADIUS - 3, centre)));

		// Step zero gives back the original trimmed instance, both in the view and in
		// currentBitmap.
		release(activity, 0);
		assertSame(trimmed, shown(activity));
		assertSame(trimmed, Activity_Smoothness.currentBitmap);
	}

	@Test
	public void eachSaveControlHandsTheSmoothedFaceToTheSuitEditor() throws Exception {
		for (int id : new int[] {R.id.relativeSmoothSave, R.id.ibSmoothSave, R.id.txtSmoothSave}) {
			// Each save finishes its screen, so every control gets a freshly opened one.
			Activity_Smoothness activity = open(face());
			release(activity, 10);
			Bitmap smoothed = shown(activity);

			activity.findViewById(id).performClick();
			idle();
			// The face alone, without the transparency background behind it.
			assertTrue(smoothed.sameAs(Activity_Trim_Face.resultBitmap));
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(Activity_Suit.class.getName(), next.getComponent().getClassName());
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void helpShowsTwoStepsOnFirstUseOnly() {
		Activity_Smoothness activity = open(face());
		SharedPreferences prefs = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		// On first use the help dialog is the latest dialog shown.
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		View next = help.findViewById(R.id.imgHelpDone);

		// The first click moves to step two: the dialog stays up and nothing is stored yet.
		next.performClick();
		assertTrue(help.isShowing());
		assertFalse(prefs.contains("feather_help"));
		// The second click closes the dialog and stores feather_help as false.
		next.performClick();
		idle();
		assertFalse(help.isShowing());
		assertFalse(prefs.getBoolean("feather_help", true));

		open(face());
		// With feather_help false, a second opening shows no new dialog, so the latest one is
		// still the old help.
		assertSame(help, ShadowDialog.getLatestDialog());
	}

	@Test
	public void smoothButtonSlidesTheBottomBarAway() {
		Activity_Smoothness activity = open(face());
		View bar = activity.findViewById(R.id.relativeSmoothBottom2);

		activity.findViewById(R.id.imageButtonSmooth).performClick();
		// It slides first and is gone only once the animation has run.
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertNotNull(bar.getAnimation());
		// After 600 ms on the looper clock the slide has finished and the bar is GONE.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void dragMovesAndPinchScalesTheFaceWithinItsLimits() {
		Activity_Smoothness activity = open(face());
		View faceLayout = activity.findViewById(R.id.relativeSmoothBitmap2);
		// Touches go to the face's parent, so all coordinates are in the parent's space.
		ViewGroup area = (ViewGroup) faceLayout.getParent();
		float cx = faceLayout.getLeft() + SIZE / 2f;
		float cy = faceLayout.getTop() + SIZE / 2f;

		// One finger drags the face by as much as the finger moves.
		touch(area, MotionEvent.ACTION_DOWN, cx, cy);
		touch(area, MotionEvent.ACTION_MOVE, cx + 30, cy + 20);
		touch(area, MotionEvent.ACTION_UP, cx + 30, cy + 20);
		assertEquals(30f, faceLayout.getTranslationX(), 0.5f);
		assertEquals(20f, faceLayout.getTranslationY(), 0.5f);
		cx += 30;
		cy += 20;

		// Two fingers spread far apart: the scale stops at the listener's maxScale of 8.
		touch(area, MotionEvent.ACTION_DOWN, cx - 10, cy);
		// Shifting by ACTION_POINTER_INDEX_SHIFT marks pointer 1 as the one going down; the two
		// fingers start 20 px apart.
		touch(area, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 10, cy, cx + 10, cy);
		touch(area, MotionEvent.ACTION_MOVE, cx - 20, cy, cx + 20, cy);
		// Spreading the fingers from 20 to 40 px gives a scale near 1.8 rather than the full ratio
		// of 2.
		assertEquals(1.8f, faceLayout.getScaleX(), 0.05f);
		// Spans of 100, 200 and 300 px would push the scale well past 8, so it stays clamped
		// there.
		for (int spread = 50; spread <= 150; spread += 50) {
			touch(area, MotionEvent.ACTION_MOVE, cx - spread, cy, cx + spread, cy);
		}
		assertEquals(8f, faceLayout.getScaleX(), 0f);
		assertEquals(8f, faceLayout.getScaleY(), 0f);
		// Pinched together: the scale stops at the listener's minScale of 0.5.
		for (int spread = 100; spread >= 2; spread /= 2) {
			touch(area, MotionEvent.ACTION_MOVE, cx - spread, cy, cx + spread, cy);
		}
		assertEquals(0.5f, faceLayout.getScaleX(), 0f);
		assertEquals(0.5f, faceLayout.getScaleY(), 0f);
		// The second finger and then the first are lifted, so the gesture ends with no pointer
		// still held down.
		touch(area, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 2, cy, cx + 2, cy);
		touch(area, MotionEvent.ACTION_UP, cx - 2, cy);
	}

	/** Sends a touch with one pointer per x,y pair, in the coordinates of the face's surroundings. */
	private static void touch(ViewGroup area, int action, float... xy) {
		// Each x,y pair becomes one pointer, and an odd trailing value is ignored.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1f;
			coords[i].size = 1f;
		}
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now; meta state, button state, device, edge flags,
		// source and flags are all zero, with precision 1.
		MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
		area.dispatchTouchEvent(event);
		// The event goes back to the pool once dispatch has returned.
		event.recycle();
	}
}
