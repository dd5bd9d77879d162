/*
 * Drives the launcher splash, the home screen and the exit screen under Robolectric, checking
 * which activities each one starts, which dialogs and toasts it shows, and what it writes to the
 * default shared preferences. Work that the screens post waits on the main looper until a test
 * runs it with idle or idleFor. home() builds and idles the home screen, permissionDialog() finds
 * the storage dialog by its button, and goOffline() removes the active network. Within one test,
 * preferences, broadcasts and shown dialogs build up across calls, and several tests depend on
 * that.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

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

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Splash, home and exit screens, started as the launcher and the user would. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	private static void idle() {
		// Runs every task on the main looper that is due at the current clock time, without moving
		// the clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Activity_Slash home() {
		// setup() takes the activity through create, start and resume, and the idle afterwards
		// runs anything those callbacks posted.
		Activity_Slash home = Robolectric.buildActivity(Activity_Slash.class).setup().get();
		idle();
		return home;
	}

	private static void goOffline() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the store and back paths below take their offline branches.
		shadowOf(manager).setActiveNetworkInfo(null);
	}

	private static Dialog permissionDialog() {
		Dialog found = null;
		// Walks every dialog shown so far and keeps the last one that is still showing and holds
		// the permission button, so a dismissed dialog is skipped and null means none is currently
		// up.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(R.id.buttonPermission) != null) {
				found = dialog;
			}
		}
		return found;
	}

	@Test
	public void splashAnimatesAndOpensHomeAfterOneSecond() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class, launch).setup().get();
		Class_FAImageView loader = splash.loaderView;
		assertEquals(30, loader.frames.size());

		// The ticker thread posts a tick every 80 ms; each moves to the next frame and the last wraps to 0.
		idle();
		final java.util.List<Integer> shown = new java.util.ArrayList<Integer>();
		loader.onIndexChangedListener = new OnIndexChangedListener() {
			@Override
			public void onIndexChanged(int index) {
				shown.add(index);
			}
		};
		// Starting at 28 makes the next three ticks report 29, then 0 after the wrap, then 1.
		loader.currentIndex = 28;
		// The ticker runs on a real thread, so real time has to pass; each pass sleeps and then
		// idles to deliver the posted ticks, and gives up after five seconds.
		long deadline = System.currentTimeMillis() + 5000;
		while (shown.size() < 3 && System.currentTimeMillis() < deadline) {
			Thread.sleep(5);
			idle();
		}
		assertEquals(java.util.Arrays.asList(29, 0, 1), shown.subList(0, 3));
		assertSame(loader.frames.get(loader.currentIndex), loader.getDrawable());

		// Nothing has been started before the one-second delay has elapsed.
		assertNull(shadowOf(splash).getNextStartedActivity());
		// Moving the looper clock 1100 ms forward passes the one-second timer, which starts the
		// home screen and finishes the splash.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Activity_Slash.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void tickerStartedTwiceStillStops() throws Exception {
		FrameTicker ticker = new FrameTicker(10, new OnTickListener() {
			@Override
			public void onTick(FrameTicker tick) {
			}
		});
		ticker.start();
		ticker.start();
		// The checks show that after two starts and one stop, isRunning is false while the
		// handler's worker thread stays alive, so stop halts ticking without ending the thread.
		ticker.stop();
		Thread.sleep(500);
		assertTrue(ticker.handler.workerThread.isAlive());
		assertFalse(ticker.isRunning());
	}

	@Test
	public void backOnSplashCancelsTheTimer() {
		Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
		// Back is pressed before the delay ends, and two seconds later nothing has been started.
		splash.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void firstRunBroadcastsTheShortcutOnce() {
		home();
		// The second home screen shares preferences with the first, so it sees isAppInstalled
		// already set and sends no second shortcut.
		home();
		int shortcuts = 0;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
				shortcuts++;
				// The shortcut's intent targets the splash screen, not the home screen.
				assertEquals(Activity_Splash.class.getName(), ((Intent) sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT))
						.getComponent().getClassName());
			}
		}
		assertEquals(1, shortcuts);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getBoolean("isAppInstalled", false));
	}

	@Test
	public void storagePermissionIsAskedUntilGranted() {
		Activity_Slash home = home();
		Dialog dialog = permissionDialog();
		assertNotNull(dialog);
		// The click requests the permissions with request code 100 and dismisses the dialog.
		dialog.findViewById(R.id.buttonPermission).performClick();
		ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
		assertEquals(100, request.requestCode);
		assertFalse(dialog.isShowing());

		int[] denied = { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED };
		// A denial brings the dialog back.
		home.onRequestPermissionsResult(100, request.requestedPermissions, denied);
		assertNotNull(permissionDialog());

		// an interrupted request gives empty arrays: it asks again
		permissionDialog().dismiss();
		home.onRequestPermissionsResult(100, new String[0], new int[0]);
		assertNotNull(permissionDialog());

		permissionDialog().dismiss();
		// The permissions are granted on the shadow application as well, so a later permission
		// check reports them as granted.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int[] granted = { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED };
		home.onRequestPermissionsResult(100, request.requestedPermissions, granted);
		assertNull(permissionDialog());
		// A fresh home screen finds the permissions already held and shows no dialog.
		home();
		assertNull(permissionDialog());
	}

	@Test
	public void startPicksAPhotoAndOpensTheCropScreen() {
		Activity_Slash home = home();
		home.findViewById(R.id.relativeSlashSuitStart).performClick();
		// Start launches a chooser for result with code 907, wrapping an ACTION_PICK over external
		// images.
		ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(907, chooser.requestCode);
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

		Uri photo = Uri.parse("content://media/external/images/media/7");
		// receiveResult matches the chooser intent and delivers RESULT_OK with the photo URI; the
		// screen answers by starting the crop screen with homecrop set to 1 and the URI as its
		// data.
		shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
		Intent crop = shadowOf(home).getNextStartedActivity();
		assertEquals(Activity_Cut_Bitmap.class.getName(), crop.getComponent().getClassName());
		assertEquals(1, crop.getIntExtra("homecrop", 0));
		assertEquals(photo, crop.getData());
	}

	@Test
	public void rateAndMoreAppsOpenTheStoreOnlyWhenOnline() {
		Activity_Slash home = home();
		home.findViewById(R.id.relativeSlashRateMe).performClick();
		// Checked before going offline: rate opens the store details page for this app's own
		// package name.
		assertEquals(Uri.parse("market://details?id=" + home.getPackageName()), shadowOf(home).getNextStartedActivity().getData());

		home.findViewById(R.id.relativeSlashMoreApps).performClick();
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse(AdEligibility.playStoreUrl), store.getData());

		goOffline();
		// Offline, More Apps starts nothing and shows the connection toast instead.
		home.findViewById(R.id.relativeSlashMoreApps).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("Please check your data connection...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backOpensTheExitScreenOnlineAndAsksOffline() {
		Activity_Slash home = home();
		// Online, back opens the exit screen and finishes the home screen.
		home.onBackPressed();
		assertEquals(Activity_Exit_Ads.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());

		goOffline();
		// A new home screen built after the network was removed.
		Activity_Slash offline = home();
		offline.onBackPressed();
		assertNull(shadowOf(offline).getNextStartedActivity());
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		assertFalse(offline.isFinishing());
		// The positive button's finish takes effect once the looper is idled.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(offline.isFinishing());
	}

	@Test
	public void exitScreenClosesOrReturnsHome() {
		Activity_Exit_Ads exit = Robolectric.buildActivity(Activity_Exit_Ads.class).setup().get();
		// Forwards goes back to the home screen and finishes; close finishes without starting
		// anything.
		exit.findViewById(R.id.imgForwards).performClick();
		assertEquals(Activity_Slash.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
		assertTrue(exit.isFinishing());

		Activity_Exit_Ads closing = Robolectric.buildActivity(Activity_Exit_Ads.class).setup().get();
		closing.findViewById(R.id.imgClose).performClick();
		assertTrue(closing.isFinishing());
		assertNull(shadowOf(closing).getNextStartedActivity());
	}
}
