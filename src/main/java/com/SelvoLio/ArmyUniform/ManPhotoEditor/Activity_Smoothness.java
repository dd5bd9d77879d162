/*
 * Edge-smoothing screen: releasing the seek bar picks a radius, and startSmoothing runs
 * applySmoothing on a new thread behind a progress dialog before the result is shown in
 * resultImage. applySmoothing takes the alpha of the input bitmap and blurs it. It makes a shrunk
 * and an expanded copy of that blur and masks the colour image with both, so the edge fades. It
 * then paints a border strip of Activity_Trim_Face.resultBitmap back on top. The static bitmaps
 * are shared with the listener classes and with Activity_Trim_Face. openSuitEditor snapshots the
 * composed layout and passes control to Activity_Suit.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.torriria.trimface.touch.Activity_Suit;
import com.torriria.trimface.touch.Activity_Trim_Face;
import com.torriria.trimface.touch.BitmapUtils;

public class Activity_Smoothness extends Activity implements View.OnClickListener
{
    /**
     * Last snapshot taken by openSuitEditor; the same bitmap is also written to
     * Activity_Trim_Face.resultBitmap.
     */
    public static Bitmap capturedBitmap;
    /**
     * Bitmap shown in resultImage: set in onCreate, replaced by SmoothResultDismissListener after
     * each run, and reset to the unsmoothed bitmap by SmoothSeekBarListener when progress is 0.
     */
    public static Bitmap currentBitmap = null;
    ImageView bitmap1Image;
    private RelativeLayout bitmapLayout1;
    RelativeLayout saveLayout;
    RelativeLayout bottomLayout;
    /**
     * Screen height less 105 dp, computed once in onCreate.
     */
    int editorHeight;
    RelativeLayout bitmapLayout2;
    ImageView resultImage;
    private AdView adView;
    private TextView headerText;
    private Animation slideAnimation;
    int screenWidth;
    private SeekBar smoothSeekBar;
    /**
     * Colour source for applySmoothing; it starts as Activity_Trim_Face.resultBitmap and is
     * replaced on every run by a copy scaled to the input's size.
     */
    private Bitmap sourceBitmap;

    SharedPreferences prefs;

    private int selectedIndex = -1;
    private boolean isProcessing = false;

    /**
     * Renders bitmapLayout2 and its children into a new ARGB_8888 bitmap of the layout's size; the
     * layout must already be measured, because a zero width or height makes createBitmap throw.
     */
    private Bitmap captureBitmapLayout()
    {
        Bitmap result = Bitmap.createBitmap(bitmapLayout2.getWidth(), bitmapLayout2.getHeight(), Bitmap.Config.ARGB_8888);
        bitmapLayout2.draw(new Canvas(result));
        return result;
    }

    /**
     * Plays the slide animation on the given layout; the HideAnimationListener set here always
     * hides bottomLayout when it ends, whichever layout was passed.
     */
    private void hideLayout(RelativeLayout layoutToHide) {
        layoutToHide.startAnimation(slideAnimation);
        slideAnimation.setAnimationListener(new HideAnimationListener(this));
    }

    final void openSuitEditor() {
        // The snapshot goes into both static fields before Activity_Suit starts; finish() then
        // closes this screen so Back does not return to it.
        Activity_Trim_Face.resultBitmap = capturedBitmap = captureBitmapLayout();
        startActivity(new Intent(this, Activity_Suit.class));
        finish();
    }

    /**
     * Two-step help dialog that cannot be dismissed by Back or outside taps;
     * SmoothHelpClickListener advances it and records that it was seen.
     */
    private void showHelpDialog() {
        final Dialog helpDialog = new Dialog(this);
        helpDialog.setCancelable(false);
        helpDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        helpDialog.setContentView(R.layout.small_act_help);
        ImageView helpImage = (ImageView) helpDialog.findViewById(R.id.imgHelp1);
        TextView helpText = (TextView) helpDialog.findViewById(R.id.txtHelp1);
        ImageView doneButton = (ImageView) helpDialog.findViewById(R.id.imgHelpDone);
        // One-element array serves as a mutable step counter shared with the click listener,
        // starting at step 1.
        final int[] stepState = new int[] { 1 };
        helpImage.setImageResource(R.drawable.img_help_c_1);
        helpText.setText(getResources().getString(R.string.string_file_65));
        doneButton.setOnClickListener(new SmoothHelpClickListener(this, stepState, helpImage, helpText, doneButton, helpDialog));
        DisplayMetrics screenMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        helpDialog.getWindow().getAttributes().width = screenMetrics.widthPixels;
        // The dialog spans the full screen width and three quarters of the height, for example
        // 1440 px on a 1920 px tall display.
        helpDialog.getWindow().getAttributes().height = (int) (screenMetrics.heightPixels * 0.75);
        helpDialog.getWindow().getAttributes().windowAnimations = R.style.help_dialog_style;
        helpDialog.show();
    }



    // Feathers the edge of the source image; returns null when processing fails.
    final Bitmap applySmoothing(Bitmap source, int smoothnessLevel) {
        Bitmap result = null;
        try {
            Bitmap faceMask = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
            // sourceBitmap is scaled to the input's size so both line up pixel for pixel in the
            // SRC_IN passes below.
            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, source.getWidth(), source.getHeight(), false);
            Bitmap[] blurResults = createBlurredPair(source, smoothnessLevel);
            Canvas canvas = new Canvas();
            canvas.setBitmap(faceMask);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // SRC_IN keeps each sourceBitmap pixel weighted by the expanded blur's alpha already
            // on the canvas, so colour fades out slightly beyond the shape's edge.
            canvas.drawBitmap(blurResults[1], 0.0f, 0.0f, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, paint);
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
            Canvas resultCanvas = new Canvas();
            resultCanvas.setBitmap(result);
            Paint resultPaint = new Paint();
            resultPaint.setAntiAlias(true);
            // The second pass weights faceMask by the shrunk blur, so alpha also fades inward;
            // with level 10 on a 400x300 image, the shrunk blur is 380x280 placed at (10,10).
            resultCanvas.drawBitmap(blurResults[0], 0.0f, 0.0f, resultPaint);
            resultPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            resultCanvas.drawBitmap(faceMask, 0.0f, 0.0f, resultPaint);
            // A frame of width 2 * level taken from the original is drawn over the result with
            // normal blending, restoring the outer strip.
            Bitmap faceOutline = erodeBitmap(Activity_Trim_Face.resultBitmap, smoothnessLevel);
            if (faceOutline != null) {
                resultCanvas.drawBitmap(faceOutline, 0.0f, 0.0f, null);
            }
            blurResults[0].recycle();
            blurResults[1].recycle();
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
            result = null;
        }
        return result;
    }

    void startSmoothing(Bitmap sourceImage, int smoothnessLevel) {
        // The dialog is modal and cannot be cancelled, so input is blocked until SmoothingTask
        // dismisses it.
        ProgressDialog progress = ProgressDialog.show(this, "", "Processing image...", true);
        progress.setCancelable(false);
        // One-slot holder carries the result from the worker thread to the dismiss listener.
        Bitmap[] smoothResult = new Bitmap[1];
        new Thread(new SmoothingTask(this, smoothResult, sourceImage, smoothnessLevel, progress)).start();
        progress.setOnDismissListener(new SmoothResultDismissListener(this, smoothResult));
    }


    // Copies the bitmap and clears everything inside a border of width margin * 2.
    public Bitmap erodeBitmap(Bitmap inputBitmap, int margin) {
        // With margin 10 the cleared rectangle runs from (20,20) to (width-20, height-20), leaving
        // a 20-pixel band.
        int adjustmentSize = margin * 2;
        Bitmap resultBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
        Canvas canvas = new Canvas();
        canvas.setBitmap(resultBitmap);
        canvas.drawBitmap(inputBitmap, 0.0f, 0.0f, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OUT with an opaque paint makes the covered area fully transparent, while the band
        // outside keeps its pixels.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawRect(adjustmentSize, adjustmentSize, inputBitmap.getWidth() - adjustmentSize, inputBitmap.getHeight() - adjustmentSize, paint);
        paint.setXfermode(null);
        return resultBitmap;
    }


    // Blurs the alpha channel and returns a shrunk and an expanded version of it.
    public Bitmap[] createBlurredPair(Bitmap sourceBitmap, int blurRadius) {
        Bitmap blurredBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        // extractAlpha gives an alpha-only bitmap, so the blur acts on the shape and not on the
        // colours.
        Bitmap alphaChannel = sourceBitmap.extractAlpha();
        Canvas canvas = new Canvas();
        canvas.setBitmap(blurredBitmap);
        Paint blurPaint = new Paint();
        blurPaint.setAntiAlias(true);
        // BlurMaskFilter expects a radius above zero; progress 0 never reaches this point because
        // SmoothSeekBarListener handles it separately.
        blurPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        canvas.drawBitmap(alphaChannel, 0.0f, 0.0f, blurPaint);
        // Index 0 is the shrunk blur and index 1 the expanded one; applySmoothing relies on this
        // order.
        return new Bitmap[]{shrinkBitmap(blurredBitmap, blurRadius), expandBitmap(blurredBitmap, blurRadius)};
    }


    /**
     * Scales the image down by shrinkAmount on each side and draws it inset by that amount; a
     * 400x300 source with amount 10 becomes 380x280 at (10,10), leaving a clear 10-pixel margin.
     */
    public Bitmap shrinkBitmap(Bitmap source, int shrinkAmount) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, source.getWidth() - (shrinkAmount * 2), source.getHeight() - (shrinkAmount * 2), true);
        Canvas canvas = new Canvas();
        canvas.setBitmap(result);
        canvas.drawBitmap(scaledBitmap, shrinkAmount, shrinkAmount, null);
        return result;
    }

    /**
     * Scales the image up by expandAmount on each side and draws it at (-amount,-amount), so
     * content moves outward and the overflow is cropped; 400x300 with amount 10 is scaled to
     * 420x320.
     */
    public Bitmap expandBitmap(Bitmap source, int expandAmount) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, source.getWidth() + (expandAmount * 2), source.getHeight() + (expandAmount * 2), true);
        Canvas canvas = new Canvas();
        canvas.setBitmap(result);
        canvas.drawBitmap(scaledBitmap, -expandAmount, -expandAmount, null);
        return result;
    }

    @Override
    public void onClick(View v) {
        // Only the smooth button is handled; it slides the bottom panel away.
        switch (v.getId()) {
            case R.id.imageButtonSmooth:
                hideLayout(bottomLayout);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_smoothness);
        // feather_help stays true until the help dialog's second step writes false, so the help
        // appears on every visit until it is completed.
        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        if (prefs.getBoolean("feather_help", true)) {
            showHelpDialog();
        }
        adView = (AdView) findViewById(R.id.mAdviews);
        headerText = (TextView) findViewById(R.id.textviewSmoothHeaders);
        // When the user is eligible, the header text is collapsed and an ad is loaded; otherwise
        // the ad view is collapsed instead.
        if (AdEligibility.isEligible(getApplicationContext())) {
            headerText.getLayoutParams().height = 0;
            AdRequest adRequest = new AdRequest
                    .Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .tagForChildDirectedTreatment(true)
                    .build();
            adView.loadAd(adRequest);
        } else {
            adView.getLayoutParams().height = 0;
        }
        bitmap1Image = (ImageView) findViewById(R.id.imgSmoothBitmap1);
        resultImage = (ImageView) findViewById(R.id.imgSmoothBitmap2);
        bitmapLayout1 = (RelativeLayout) findViewById(R.id.relativeSmoothBitmap1);
        bottomLayout = (RelativeLayout) findViewById(R.id.relativeSmoothBottom2);
        slideAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_arrow_down);
        bitmapLayout2 = (RelativeLayout) findViewById(R.id.relativeSmoothBitmap2);
        try {
            // The colour source and the displayed bitmap both start as the bitmap left in
            // Activity_Trim_Face.
            sourceBitmap = Activity_Trim_Face.resultBitmap;
            currentBitmap = Activity_Trim_Face.resultBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        editorHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        editorHeight -= BitmapUtils.dpToPx(this, 105);
        // Posting runs BackgroundSetter from the view's message queue, after the current setup has
        // finished.
        bitmapLayout1.post(new BackgroundSetter(this, R.drawable.img_transparent));
        ((RelativeLayout) resultImage.getParent()).setOnTouchListener(new TransformTouchListener().setRotationEnabled(true));
        smoothSeekBar = (SeekBar) findViewById(R.id.seekbarSmooth);
        // Progress starts at 0, matching the unsmoothed bitmap shown at the start.
        smoothSeekBar.setProgress(0);
        smoothSeekBar.setOnSeekBarChangeListener(new SmoothSeekBarListener(this));
        saveLayout = (RelativeLayout) findViewById(R.id.relativeSmoothSave);
        saveLayout.setOnClickListener(new SaveLayoutClickListener(this));
        ((ImageButton) findViewById(R.id.ibSmoothSave)).setOnClickListener(new SaveButtonClickListener(this));
        ((TextView) findViewById(R.id.txtSmoothSave)).setOnClickListener(new SaveTextClickListener(this));
    }
}
