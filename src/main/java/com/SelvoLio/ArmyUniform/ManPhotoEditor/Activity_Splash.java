/*
 * Splash screen: a frame animation of 30 loader images plays in a loop at 80 ms per frame. A
 * one-second SplashTimer is created and started in every onResume and cancelled in onPause,
 * onDestroy and onBackPressed. Leaving and returning therefore restarts the full second, and
 * backing out stops the timer from opening the next screen. One loop takes 30 * 80 = 2400 ms, so
 * the timer ends about 12 frames into the first loop.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;

public class Activity_Splash extends Activity
{
    /**
     * Assigned only in onResume; the cancel calls in the other callbacks rely on onResume having
     * run first.
     */
    CountDownTimer exitTimer;
    Class_FAImageView loaderView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancelling here stops SplashTimer.onFinish from starting the next activity after the
        // user has backed out.
        this.exitTimer.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        this.loaderView = (Class_FAImageView) findViewById(R.id.linEmojis);
        // Each frame shows for 80 ms and the sequence repeats until SplashTimer stops the view.
        this.loaderView.setInterval(80);
        this.loaderView.setLoop(true);
        this.loaderView.addFrame(R.drawable.loader_1);
        this.loaderView.addFrame(R.drawable.loader_2);
        this.loaderView.addFrame(R.drawable.loader_3);
        this.loaderView.addFrame(R.drawable.loader_4);
        this.loaderView.addFrame(R.drawable.loader_5);
        this.loaderView.addFrame(R.drawable.loader_6);
        this.loaderView.addFrame(R.drawable.loader_7);
        this.loaderView.addFrame(R.drawable.loader_8);
        this.loaderView.addFrame(R.drawable.loader_9);
        this.loaderView.addFrame(R.drawable.loader_10);
        this.loaderView.addFrame(R.drawable.loader_11);
        this.loaderView.addFrame(R.drawable.loader_12);
        this.loaderView.addFrame(R.drawable.loader_13);
        this.loaderView.addFrame(R.drawable.loader_14);
        this.loaderView.addFrame(R.drawable.loader_15);
        this.loaderView.addFrame(R.drawable.loader_16);
        this.loaderView.addFrame(R.drawable.loader_17);
        this.loaderView.addFrame(R.drawable.loader_18);
        this.loaderView.addFrame(R.drawable.loader_19);
        this.loaderView.addFrame(R.drawable.loader_20);
        this.loaderView.addFrame(R.drawable.loader_21);
        this.loaderView.addFrame(R.drawable.loader_22);
        this.loaderView.addFrame(R.drawable.loader_23);
        this.loaderView.addFrame(R.drawable.loader_24);
        this.loaderView.addFrame(R.drawable.loader_25);
        this.loaderView.addFrame(R.drawable.loader_26);
        this.loaderView.addFrame(R.drawable.loader_27);
        this.loaderView.addFrame(R.drawable.loader_28);
        this.loaderView.addFrame(R.drawable.loader_29);
        this.loaderView.addFrame(R.drawable.loader_30);
        this.loaderView.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before teardown so onFinish cannot run against a destroyed activity.
        this.exitTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pausing cancels the countdown; onResume builds a fresh one, so the full delay restarts
        // on return.
        this.exitTimer.cancel();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // A 1000 ms total with a 1000 ms tick interval; onTick does nothing, so only onFinish
        // matters.
        this.exitTimer = new SplashTimer(this, 1000, 1000);
        this.exitTimer.start();
        super.onResume();
    }
}
