/*
 * Countdown used by Activity_Splash: when it finishes it opens Activity_Slash, closes the splash
 * screen and stops the loader animation. Ticks are ignored.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.content.Intent;
import android.os.CountDownTimer;

class SplashTimer extends CountDownTimer
{
    final Activity_Splash splash;

    SplashTimer(Activity_Splash splash, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.splash = splash;
    }

    @Override
    public void onFinish() {
        splash.startActivity(new Intent(splash, Activity_Slash.class));
        splash.finish();
        splash.loaderView.stop();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
