package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the phone's launcher would (not a test; run it with the README's start
 * command): the splash screen, its one-second timer, then the screen it opens. Prints the activity
 * reached and saves a PNG of each screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		// The launcher's MAIN/LAUNCHER intent, aimed straight at the splash screen.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), Activity_Splash.class);
		Activity splash = Robolectric.buildActivity(Activity_Splash.class, launch).setup().get();
		// 400 ms is inside the one-second timer, so the capture still shows the splash.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		save(splash, "target/screen-splash.png");
		// This brings the total to 1.6 s, which is past the timer, so the next activity has been
		// requested.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
		// Robolectric only records the started intent, so the next screen is built here from that
		// intent's class.
		Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		save(home, "target/screen-home.png");
		System.out.println("Reached " + home.getClass().getSimpleName());
	}

	private static void save(Activity activity, String path) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The decor view must already be laid out. A width or height of 0 makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and target/ must exist or
		// FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + path);
	}
}
