/*
 * Drives a photo-trimming screen where the user erases, auto-erases, cuts, restores and zooms a
 * bitmap held in two stacked EditorView instances, then passes the result on to the next screen.
 * onCreate wires the views and the banner, reads a tutorial flag from shared preferences, and
 * posts setupEditor onto the editor container so the editors are built once the container has a
 * size. Taps arrive in onClick. It switches the editor's mode and touch handling, then calls
 * selectTab to recolour both tool rows and show the matching slider panel, and slides the bottom
 * bar. While the tutorial flag is set, a help image is edited instead of the photo and each tool
 * tap shows a hint for that tool, until the zoom tool clears the flag.
 */
package com.torriria.trimface.touch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoLio.ArmyUniform.ManPhotoEditor.Activity_Cut_Bitmap;
import com.SelvoLio.ArmyUniform.ManPhotoEditor.Activity_Smoothness;
import com.SelvoLio.ArmyUniform.ManPhotoEditor.AdEligibility;
import com.SelvoLio.ArmyUniform.ManPhotoEditor.R;
import com.SelvoLio.ArmyUniform.ManPhotoEditor.TransformTouchListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class Activity_Trim_Face extends Activity implements View.OnClickListener {

	private ImageButton backButton;
	ImageButton undoButton;
	ImageButton redoButton;
	ImageButton autoButton;
	ImageButton eraseButton;
	ImageButton restoreButton;
	ImageButton cutButton;
	ImageButton zoomButton;
	/**
	 * Parallel arrays indexed erase, auto, cut, restore, zoom. selectTab relies on index j meaning
	 * the same tool in all four arrays, so a new tool must go into the same slot in each, and the
	 * size 5 must be kept in step.
	 */
	private View[] mainItems = new View[5];
	private View[] eraseItems = new View[5];
	private TextView[] mainLabels = new TextView[5];
	private TextView[] eraseLabels = new TextView[5];
	EditorView editorView;
	private EditorView overlayView;
	private TextView titleText;
	private TextView tutorialText;
	private SeekBar eraseOffsetSeek;
	private SeekBar thresholdSeek;
	private SeekBar cutSeek;
	private SeekBar eraseRadiusSeek;
	private SeekBar threshold2Seek;
	private ImageButton saveButton;
	private LinearLayout thresholdPanel;
	private LinearLayout offsetPanel;
	private LinearLayout cutPanel;
	TextView autoLabel;
	TextView manualLabel;
	RelativeLayout cutOutsideLayout;
	RelativeLayout cutInsideLayout;
	private ImageButton bottomArrowButton;
	private RelativeLayout arrowDownLayout;
	TextView cutLabel;
	TextView restoreLabel;
	TextView zoomLabel;
	/**
	 * Static hand-off slot: the save click stores the editor's final bitmap here just before
	 * starting Activity_Smoothness, and it is not cleared anywhere in this class.
	 */
	public static Bitmap resultBitmap;
	TextView eraseMainLabel;
	TextView eraseAutoLabel;
	TextView eraseCutLabel;
	TextView eraseRestoreLabel;
	TextView eraseZoomLabel;
	RelativeLayout bottomBgLayout;
	RelativeLayout bottomLayout2;
	private RelativeLayout editorContainer;
	private RelativeLayout eraseUpLayout;
	SharedPreferences prefs;
	/**
	 * Read from the needForTut preference in onCreate, and true when the key is absent. While
	 * true, the help image is edited instead of the photo, hiding the bottom bar is suppressed,
	 * and each tool tap shows a hint. Only the zoom tool sets it back to false, and only in
	 * memory.
	 */
	boolean needTutorial;
	LinearLayout tutorialCropLayout;
	RelativeLayout tutorialLayout;
	RelativeLayout arrowUpLayout;
	RelativeLayout cutMenu;
	private LinearLayout dummyLogoPanel;
	RelativeLayout colorEraseLayout;
	LinearLayout autoEraseLayout;
	LinearLayout undoEraseLayout;
	RelativeLayout roundCutLayout;
	RelativeLayout zoomEraseLayout;
	LinearLayout bannerContainer;
	private Animation arrowDownAnimation;
	private Animation upperViewsAnimation;
	private AdView bannerAd;
	Animation scaleAnimation;

	/**
	 * Must run after setContentView, because every lookup targets the inflated layout. Undo and
	 * redo start disabled, and nothing in this class re-enables them; the editor's undo/redo
	 * listener set in setupEditor receives this activity.
	 */
	private void initViews() {

		arrowUpLayout = (RelativeLayout) findViewById(R.id.relArraowUpErase);
		autoEraseLayout = (LinearLayout) findViewById(R.id.relEraseAuto);
		colorEraseLayout = (RelativeLayout) findViewById(R.id.relEraseColor);
		undoEraseLayout = (LinearLayout) findViewById(R.id.relEraseUndo);
		roundCutLayout = (RelativeLayout) findViewById(R.id.relEraseRoundCut);
		zoomEraseLayout = (RelativeLayout) findViewById(R.id.relEraseZoom);
		tutorialLayout = (RelativeLayout) findViewById(R.id.relativeTutorial1);
		tutorialCropLayout = (LinearLayout) findViewById(R.id.linEraseTutorialCropInOut);
		cutMenu = (RelativeLayout) findViewById(R.id.relCut);
		titleText = (TextView) findViewById(R.id.textviewSmoothHeaders);
		tutorialText = (TextView) findViewById(R.id.relativeTutorial2);
		editorContainer = (RelativeLayout) findViewById(R.id.relativeSmoothBitmap1);
		thresholdPanel = (LinearLayout) findViewById(R.id.linSeekThresold);
		offsetPanel = (LinearLayout) findViewById(R.id.linSeekBarOffset);
		cutPanel = (LinearLayout) findViewById(R.id.linCut);
		cutOutsideLayout = (RelativeLayout) findViewById(R.id.relCutOutSide);
		cutInsideLayout = (RelativeLayout) findViewById(R.id.relCutInside);
		undoButton = (ImageButton) findViewById(R.id.ibEraseUndo);
		redoButton = (ImageButton) findViewById(R.id.ibEraseRedo);
		bottomArrowButton = (ImageButton) findViewById(R.id.ibEraseDownArrow);
		bottomBgLayout = (RelativeLayout) findViewById(R.id.relEraseBottomBg);
		bottomLayout2 = (RelativeLayout) findViewById(R.id.relEraseBottom2);
		arrowDownLayout = (RelativeLayout) findViewById(R.id.relEraseBottomArrowDown);
		eraseUpLayout = (RelativeLayout) findViewById(R.id.relEraseUp);
		autoButton = (ImageButton) findViewById(R.id.ibMainAuto);
		eraseButton = (ImageButton) findViewById(R.id.ibMainErase);
		restoreButton = (ImageButton) findViewById(R.id.ibMainRestore);
		cutButton = (ImageButton) findViewById(R.id.ibMainCut);
		zoomButton = (ImageButton) findViewById(R.id.ibMainZoom);
		backButton = (ImageButton) findViewById(R.id.ibEraseHeader);
		saveButton = (ImageButton) findViewById(R.id.relativeSmoothSave);
		eraseUpLayout.setOnClickListener(this);
		bottomArrowButton.setOnClickListener(this);
		arrowDownLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		undoButton.setOnClickListener(this);
		redoButton.setOnClickListener(this);
		undoButton.setEnabled(false);
		redoButton.setEnabled(false);
		saveButton.setOnClickListener(this);
		eraseButton.setOnClickListener(this);
		autoButton.setOnClickListener(this);
		cutButton.setOnClickListener(this);
		restoreButton.setOnClickListener(this);
		zoomButton.setOnClickListener(this);
		cutOutsideLayout.setOnClickListener(this);
		cutInsideLayout.setOnClickListener(this);
		mainItems[0] = findViewById(R.id.relMainErase);
		mainItems[1] = findViewById(R.id.relMainAuto);
		mainItems[2] = findViewById(R.id.relMainCut);
		mainItems[3] = findViewById(R.id.relMainRestore);
		mainItems[4] = findViewById(R.id.relMainZoom);
		eraseItems[0] = findViewById(R.id.relEraseManual);
		eraseItems[1] = findViewById(R.id.relEraseAuto2);
		eraseItems[2] = findViewById(R.id.relEraseCut);
		eraseItems[3] = findViewById(R.id.relEraseRestore);
		eraseItems[4] = findViewById(R.id.relEraseZoom2);
		mainLabels[0] = (TextView) findViewById(R.id.txtMainErase);
		mainLabels[1] = (TextView) findViewById(R.id.txtMainAuto);
		mainLabels[2] = (TextView) findViewById(R.id.txtMainCut);
		mainLabels[3] = (TextView) findViewById(R.id.txtMainRestore);
		mainLabels[4] = (TextView) findViewById(R.id.txtMainZoom);
		eraseLabels[0] = (TextView) findViewById(R.id.txtEraseManual);
		eraseLabels[1] = (TextView) findViewById(R.id.txtEraseAuto2);
		eraseLabels[2] = (TextView) findViewById(R.id.txtEraseCut);
		eraseLabels[3] = (TextView) findViewById(R.id.txtEraseRestore);
		eraseLabels[4] = (TextView) findViewById(R.id.txtEraseZoom2);
		eraseOffsetSeek = (SeekBar) findViewById(R.id.seekEraseOffset);
		thresholdSeek = (SeekBar) findViewById(R.id.seekThresold);
		cutSeek = (SeekBar) findViewById(R.id.seekCut);
		// One listener instance receives change events from the offset, threshold and cut bars,
		// while the radius and tolerance bars each get their own listener.
		OffsetSeekListener seekListener = new OffsetSeekListener(this);
		eraseOffsetSeek.setOnSeekBarChangeListener(seekListener);
		thresholdSeek.setOnSeekBarChangeListener(seekListener);
		cutSeek.setOnSeekBarChangeListener(seekListener);
		eraseRadiusSeek = (SeekBar) findViewById(R.id.seekEraseRadius);
		eraseRadiusSeek.setOnSeekBarChangeListener(new RadiusSeekListener(this));
		threshold2Seek = (SeekBar) findViewById(R.id.seekThresold2);
		threshold2Seek.setOnSeekBarChangeListener(new ToleranceSeekListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, otherwise the framework
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_trim_face);

		// Facebook: Banner
		bannerContainer = (LinearLayout) findViewById(R.id.linearBannerAds);
		// Ineligible users get no ad view at all. The container's height is forced to 0 so it
		// takes no space, and bannerAd stays null, which onDestroy checks.
		if (AdEligibility.isEligible(getApplicationContext())) {
			bannerAd = new AdView(this,
					getString(R.string.FB_bannerads), AdSize.BANNER_HEIGHT_50);
			bannerContainer.addView(bannerAd);
			bannerAd.loadAd();
		} else {
			bannerContainer.getLayoutParams().height = 0;
		}
		
		upperViewsAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.animation_upperviews);
		arrowDownAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.animation_arrow_down);
		scaleAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.animation_scale_view);

		initViews();

		// These lookups return the same TextViews already stored in mainLabels and eraseLabels.
		// The five erase-row labels also become click targets, handled by the txtErase cases in
		// onClick.
		dummyLogoPanel = (LinearLayout) findViewById(R.id.linDummyLogo);
		eraseMainLabel = (TextView) findViewById(R.id.txtMainErase);
		autoLabel = (TextView) findViewById(R.id.txtMainAuto);
		cutLabel = (TextView) findViewById(R.id.txtMainCut);
		restoreLabel = (TextView) findViewById(R.id.txtMainRestore);
		zoomLabel = (TextView) findViewById(R.id.txtMainZoom);
		manualLabel = (TextView) findViewById(R.id.txtEraseManual);
		manualLabel.setOnClickListener(this);
		eraseAutoLabel = (TextView) findViewById(R.id.txtEraseAuto2);
		eraseAutoLabel.setOnClickListener(this);
		eraseCutLabel = (TextView) findViewById(R.id.txtEraseCut);
		eraseCutLabel.setOnClickListener(this);
		eraseRestoreLabel = (TextView) findViewById(R.id.txtEraseRestore);
		eraseRestoreLabel.setOnClickListener(this);
		eraseZoomLabel = (TextView) findViewById(R.id.txtEraseZoom2);
		eraseZoomLabel.setOnClickListener(this);

		prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		needTutorial = prefs.getBoolean("needForTut", true);

		// setupEditor reads the container's width and height, so it is queued on the container
		// rather than called here, where the layout has not been measured yet. Until it runs,
		// editorView is null, and onClick guards against that.
		editorContainer.post(new SetupEditorRunnable(this));

		// Tutorial start: the normal bottom bar is hidden in favour of the alternate bar and the
		// up arrow. Every tool, the back header and save are disabled, and setupEditor re-enables
		// them only on its non-tutorial path.
		if (needTutorial) {
			bottomBgLayout.setVisibility(View.GONE);
			bottomLayout2.setVisibility(View.VISIBLE);
			arrowUpLayout.setVisibility(View.VISIBLE);

			autoButton.setEnabled(false);
			eraseButton.setEnabled(false);
			restoreButton.setEnabled(false);
			cutButton.setEnabled(false);
			zoomButton.setEnabled(false);
			bottomBgLayout.setEnabled(false);
			backButton.setEnabled(false);
			saveButton.setEnabled(false);

			titleText
					.setText(getResources()
							.getString(
									R.string.string_file_50));
		}
	}

	/**
	 * Runs through runOnUiThread, so it may be called from any thread; the int is passed unchanged
	 * to TutorialStateRunnable.
	 */
	void postToUi(int stateChange) {
		runOnUiThread(new TutorialStateRunnable(this, stateChange));
	}

	/**
	 * Showing is skipped when the bar is already visible, so repeated taps don't restart the
	 * slide-in. Hiding happens only outside the tutorial and only when the bar is visible. Each
	 * call attaches a fresh listener instance to the shared Animation object.
	 */
	private void animateBottomBar(boolean show) {
		if (show) {
			if (bottomBgLayout.getVisibility() != View.VISIBLE) {
				bottomBgLayout.setVisibility(View.VISIBLE);
				bottomBgLayout.startAnimation(upperViewsAnimation);
				upperViewsAnimation
						.setAnimationListener(new ResultAnimationListener(this));
			}
		} else {
			if (!needTutorial) {
				if (bottomBgLayout.getVisibility() == View.VISIBLE) {
					bottomBgLayout.startAnimation(arrowDownAnimation);
					arrowDownAnimation
							.setAnimationListener(new FadeOutAnimationListener(
									this));
				}
			}
		}
	}

	/**
	 * Builds both EditorViews and places them in the container. It must run after layout, because
	 * both paths resize the image to the container's current width and height. Calling it again
	 * replaces both views and resets the container's zoom to 1.
	 */
	final void setupEditor() {
		editorView = new EditorView(this);
		overlayView = new EditorView(this);

		if (needTutorial) {
			// Tutorial path: the bundled help image is loaded instead of the photo, with touch
			// disabled and mode 0, so nothing is edited until a tool is picked.
			Bitmap tutImage = BitmapFactory
					.decodeResource(
							this.getResources(),
							R.drawable.img_help_erase);

			tutImage = BitmapUtils.resizeBitmap(tutImage,
					editorContainer.getWidth(), editorContainer.getHeight());
										
			editorView.setImageBitmap(tutImage);
			overlayView.setImageBitmap(createTintedOverlay(tutImage));

			editorView.setTouchEnabled(false);
			editorView.setMode(0);
			editorView.invalidate();
		} else {
			
			// Normal path: reveal the bottom bar, enable every control and preselect the erase
			// tab, matching the mode 1 set below.
			bottomBgLayout.setVisibility(View.VISIBLE);
			bottomLayout2.setVisibility(View.GONE);
			arrowUpLayout.setVisibility(View.GONE);

			autoButton.setEnabled(true);
			eraseButton.setEnabled(true);
			restoreButton.setEnabled(true);
			cutButton.setEnabled(true);
			zoomButton.setEnabled(true);
			bottomBgLayout.setEnabled(true);
			backButton.setEnabled(true);
			saveButton.setEnabled(true);

		
			// Safe at this point because editorView and overlayView were both created above.
			// selectTab reads the editor's offset and shows or hides the overlay, and the overlay
			// is hidden again further down.
			selectTab(R.id.relMainErase, true);

			// The photo comes from the static pendingBitmap of Activity_Cut_Bitmap, so that screen
			// must have filled it first. The image is fitted to the display first, then to the
			// container.
			Bitmap scaledBitmap = scaleToScreen(Activity_Cut_Bitmap.pendingBitmap);
			scaledBitmap = BitmapUtils.resizeBitmap(scaledBitmap,
					editorContainer.getWidth(), editorContainer.getHeight());
			editorView.setImageBitmap(scaledBitmap);
			overlayView.setImageBitmap(createTintedOverlay(scaledBitmap));

			editorView.setTouchEnabled(true);
			editorView.setMode(1);
			editorView.invalidate();
		}

		// Initial slider positions are offset 500, radius 18 (72 / 4) and tolerance 20. Each
		// reaches its listener as a progress change whenever it differs from the bar's current
		// value.
		eraseOffsetSeek.setProgress(500);
		eraseRadiusSeek.setProgress(72 / 4);
		threshold2Seek.setProgress(20);

		// ALIGN_PARENT_START is added to this layout's params, and the params are set back on the
		// view once the editors are in place.
		RelativeLayout innerLayout = (RelativeLayout) findViewById(R.id.relEraseTrans1);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) innerLayout.getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_START);

		// Clearing the container and resetting both the container's scale and the editor's
		// recorded scale to 1 discards any earlier zoom, so the two values agree from the start.
		editorContainer.removeAllViews();
		editorContainer.setScaleX(1);
		editorContainer.setScaleY(1);
		editorView.setScale(1);
		// The tinted overlay sits below the editable image and is shown only in restore mode
		editorContainer.addView(overlayView);
		editorContainer.addView(editorView);
	
		innerLayout.setLayoutParams(params);
		// The overlay is display-only: it uses mode 5, takes no touch, and stays hidden until
		// selectTab picks the restore tab.
		overlayView.setMode(5);
		overlayView.setTouchEnabled(false);

		editorView.invalidate();

		overlayView.setVisibility(View.GONE);


		// During the tutorial the editor's action callbacks go to DirectStepListener, otherwise to
		// UiThreadStepListener; both receive this activity.
		editorView.setUndoRedoListener(new UndoRedoStateListener(this));
		if (needTutorial) {
			editorView.setActionListener(new DirectStepListener(this));
		} else {
			editorView.setActionListener(new UiThreadStepListener(this));
		}
	}

	/**
	 * Fits the bitmap to the display while keeping its aspect ratio, and the first matching rule
	 * wins. Too wide fits the width; too tall fits the height. Otherwise a width-to-height ratio
	 * above 0.75 fits the width, a height-to-width ratio above 1.5 fits the height, and anything
	 * else fits the width. On a 1080x1920 screen, a 2000x1000 image becomes 1080x540 and a
	 * 400x1000 image becomes 768x1920. A 600x800 image, at exactly 0.75, falls through to the last
	 * rule and becomes 1080x1440.
	 */
	public Bitmap scaleToScreen(Bitmap scaledBitmap) {
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		float height = metrics.heightPixels;
		float width = metrics.widthPixels;

		float bitmapHeight = scaledBitmap.getHeight();
		float bitmapWidth = scaledBitmap.getWidth();

		float widthRatio = bitmapWidth / bitmapHeight;
		float heightRatio = bitmapHeight / bitmapWidth;

		float screenHeight = height;
		float screenWidth = width;

		if (bitmapWidth > screenWidth) {
			width = screenWidth;
			height = heightRatio * width;
		} else if (bitmapHeight > screenHeight) {
			height = screenHeight;
			width = widthRatio * height;
		} else if (widthRatio > .75f) {
			width = screenWidth;
			height = heightRatio * width;
		} else if (heightRatio > 1.5f) {
			height = screenHeight;
			width = widthRatio * height;
		} else {
			width = screenWidth;
			height = heightRatio * width;
		}
		scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, (int) width,
				(int) height, false);
		return scaledBitmap;
	}

	/**
	 * i is expected to be one of the relMain ids stored in mainItems. When focus is true, the
	 * matching index in both rows is highlighted. With focus false, or for any other id, every
	 * item is drawn unselected. Then the slider panel and title for the chosen tool are shown.
	 */
	public void selectTab(int i, boolean focus) {
		Resources res = getResources();
		for (int j = 0; j < mainItems.length; j++) {
			if (mainItems[j].getId() != i) {
				mainItems[j].setBackgroundColor(Color.TRANSPARENT);
				eraseItems[j].setBackgroundColor(Color.TRANSPARENT);
				mainLabels[j].setTextColor(Color.BLACK);
				eraseLabels[j].setTextColor(Color.BLACK);
			} else {
				if (focus) {
					mainItems[j].setBackgroundColor(res
							.getColor(R.color.color_select));
					eraseItems[j].setBackgroundColor(res
							.getColor(R.color.color_select));
					mainLabels[j].setTextColor(Color.WHITE);
					eraseLabels[j].setTextColor(Color.WHITE);

				} else {
					mainItems[j].setBackgroundColor(Color.TRANSPARENT);
					eraseItems[j].setBackgroundColor(Color.TRANSPARENT);
					mainLabels[j].setTextColor(Color.BLACK);
					eraseLabels[j].setTextColor(Color.BLACK);

				}
			}
		}
		// Sliders show the editor's offset shifted up by 300, so an offset of 200 puts the bar at
		// 500. Erase and restore share the offset panel, auto uses the threshold bar, and cut uses
		// its own bar.
		if (i == R.id.relMainErase) {
			eraseOffsetSeek
					.setProgress(this.editorView.getOffset() + 300);
			offsetPanel.setVisibility(View.VISIBLE);
			thresholdPanel.setVisibility(View.GONE);
			cutPanel.setVisibility(View.GONE);
			titleText.setText(res.getString(R.string.string_file_15));
		}
		if (i == R.id.relMainAuto) {
			thresholdSeek.setProgress(this.editorView.getOffset() + 300);
			offsetPanel.setVisibility(View.GONE);
			thresholdPanel.setVisibility(View.VISIBLE);
			cutPanel.setVisibility(View.GONE);
			titleText.setText(res.getString(R.string.string_file_4));
		}
		if (i == R.id.relMainCut) {
			cutSeek.setProgress(this.editorView.getOffset() + 300);
			offsetPanel.setVisibility(View.GONE);
			thresholdPanel.setVisibility(View.GONE);
			cutPanel.setVisibility(View.VISIBLE);
			titleText.setText(res.getString(R.string.string_file_25));
		}
		if (i == R.id.relMainRestore) {
			eraseOffsetSeek
					.setProgress(this.editorView.getOffset() + 300);
			offsetPanel.setVisibility(View.VISIBLE);
			thresholdPanel.setVisibility(View.GONE);
			cutPanel.setVisibility(View.GONE);
			titleText.setText(res.getString(R.string.string_file_43));
		}
		if (i == R.id.relMainZoom) {
			offsetPanel.setVisibility(View.GONE);
			thresholdPanel.setVisibility(View.GONE);
			cutPanel.setVisibility(View.GONE);
			titleText.setText(res.getString(R.string.string_file_41));
		}
		// Only the restore tab shows the tinted overlay beneath the editor; every other tab hides
		// it.
		if (i == R.id.relMainRestore) {

			overlayView.setVisibility(View.VISIBLE);
	
		} else {
			overlayView.setVisibility(View.GONE);
		
		}
		// Every tab except zoom copies the container's current horizontal scale into the editor.
		// The zoom tab skips this while its transform listener is moving the container.
		if (i != R.id.relMainZoom) {
			this.editorView.setScale(editorContainer.getScaleX());
		}
	}

	/**
	 * Runs through runOnUiThread, so it may be called from a worker thread. The view, resource id
	 * and flag go unchanged to BackgroundResourceRunnable.
	 */
	public void postImageUpdate(final ImageView view, int id,
			boolean enabled) {
		runOnUiThread(new BackgroundResourceRunnable(this, view, id, enabled));
	}

	/**
	 * Returns a new bitmap with the same size and config. The source is drawn unchanged, then
	 * green at alpha 80 of 255 (about 31%) is painted over the whole canvas, including fully
	 * transparent pixels. The source itself is not modified.
	 */
	public Bitmap createTintedOverlay(Bitmap source) {
		Bitmap result = Bitmap.createBitmap(source.getWidth(),
				source.getHeight(), source.getConfig());
		Canvas c = new Canvas(result);
		Paint p = new Paint();
		p.setColor(Color.GREEN);
		p.setAlpha(80);
		c.drawBitmap(source, 0, 0, null);
		c.drawPaint(p);
		return result;
	}

	/**
	 * During the tutorial, back opens a cancelable confirmation dialog instead of leaving, and its
	 * Yes and No handlers receive this activity. Outside the tutorial, back behaves normally.
	 */
	@Override
	public void onBackPressed() {
		if (needTutorial) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					Activity_Trim_Face.this);
			builder
					.setMessage(
							getResources()
									.getString(
											R.string.string_file_49))
					.setCancelable(true)
					.setPositiveButton("Yes",
							new TutorialSkipFinishListener(this))
					.setNegativeButton("No",
							new TutorialDismissListener(this));
			builder.create().show();
		} else {
			super.onBackPressed();
		}
	}


	@Override
	public void onClick(View v) {
		// Until the posted setupEditor has created editorView, every click except the back header
		// only shows a toast, because every other case dereferences editorView.
		if ((editorView == null)
				&& (v.getId() != R.id.ibEraseHeader)) {
			Toast.makeText(
							this,
							getResources()
									.getString(
											R.string.string_file_16),
							Toast.LENGTH_SHORT).show();
		} else {
			switch (v.getId()) {
			case R.id.relEraseBottomArrowDown:
				animateBottomBar(false);
				break;

			case R.id.ibEraseDownArrow:
				animateBottomBar(true);
				break;
			// The final bitmap is published through the static resultBitmap before the next
			// activity starts, since it is not put in the Intent; 224 is the request code.
			case R.id.relativeSmoothSave:
				Activity_Trim_Face.resultBitmap = editorView
						.getFinalBitmap();
				startActivityForResult(new Intent(this,
						Activity_Smoothness.class), 224);
				break;
			case R.id.ibEraseHeader:
				finish();
				break;

			// Picks which side of the cut shape the editor removes and shows the cut menu. The
			// animations on both options are cleared, whichever one was tapped.
			case R.id.relCutOutSide:
				cutMenu.setVisibility(View.VISIBLE);
				editorView.setCutOutside(true);
				cutOutsideLayout.clearAnimation();
				cutInsideLayout.clearAnimation();
				break;

			case R.id.relCutInside:
				cutMenu.setVisibility(View.VISIBLE);
				editorView.setCutOutside(false);
				cutOutsideLayout.clearAnimation();
				cutInsideLayout.clearAnimation();
				break;

			// Undo and redo each show a non-cancelable spinner and do their work on a new thread,
			// which is handed the dialog.
			case R.id.ibEraseUndo:
				ProgressDialog undoDialog = ProgressDialog.show(this,
						"",
						getString(R.string.string_file_46) + "...", true);
				undoDialog.setCancelable(false);
				new Thread(new DelayedUndoRunnable(this,
						undoDialog)).start();
				break;

			case R.id.ibEraseRedo:
				ProgressDialog redoDialog = ProgressDialog.show(this,
						"",
						getString(R.string.string_file_47)
								+ "...", true);
				redoDialog.setCancelable(false);
				new Thread(new DelayedRedoRunnable(this,
						redoDialog)).start();
				break;
			// Each tool case follows the same order. It highlights the tab, sets the editor's
			// touch and mode, and removes any zoom touch listener from the container so touches
			// reach the editor. Then it redraws and hides the bottom bar, which does nothing
			// during the tutorial. In the tutorial it also hides that tool's hint layout, shows
			// its hint text and clears the button's animation.
			case R.id.ibMainRestore:
				selectTab(R.id.relMainRestore, true);
				editorView.setTouchEnabled(true);
				editorContainer.setOnTouchListener(null);
				editorView.setMode(4);
				editorView.invalidate();
				animateBottomBar(false);
				if (needTutorial) {
					undoEraseLayout.setVisibility(View.GONE);
					tutorialText
							.setText(getResources()
									.getString(
											R.string.string_file_12));
					tutorialLayout.setVisibility(View.VISIBLE);
					restoreButton.clearAnimation();
				}
				break;
			// Zoom turns the editor's touch off and gives the container a new
			// TransformTouchListener, so gestures transform the whole container instead of
			// editing. As the final tutorial step it clears needTutorial, and only in that case is
			// ZoomDoneCallback attached to the listener.
			case R.id.ibMainZoom:
				editorView.setTouchEnabled(false);
				TransformTouchListener zoomListener = new TransformTouchListener();
				editorContainer
						.setOnTouchListener(zoomListener);
				selectTab(R.id.relMainZoom, true);
				editorView.setMode(0);
				editorView.invalidate();
				animateBottomBar(false);
				if (needTutorial) {
					zoomEraseLayout.setVisibility(View.GONE);
					tutorialText
							.setText(getResources()
									.getString(
											R.string.string_file_42));
					tutorialLayout.setVisibility(View.VISIBLE);
					zoomButton.clearAnimation();
					// Cleared after animateBottomBar has already run, so on this tap the bar is
					// left in place; later taps hide it normally.
					needTutorial = false;

					overlayView.setMode(5);
					zoomListener.setListener(new ZoomDoneCallback(this));
				}
				break;
			case R.id.ibMainCut:
				selectTab(R.id.relMainCut, true);
				editorView.setTouchEnabled(true);
				editorContainer.setOnTouchListener(null);
				editorView.setMode(3);
				editorView.invalidate();
				animateBottomBar(false);
				if (needTutorial) {
					roundCutLayout.setVisibility(View.GONE);

					tutorialText
							.setText(getResources()
									.getString(
											R.string.string_file_14));
					tutorialLayout.setVisibility(View.VISIBLE);
					cutButton.clearAnimation();
				}
				break;
			case R.id.ibMainErase:
				selectTab(R.id.relMainErase, true);
				editorView.setTouchEnabled(true);
				editorContainer.setOnTouchListener(null);
				editorView.setMode(1);
				editorView.invalidate();
				animateBottomBar(false);
				if (needTutorial) {
					colorEraseLayout.setVisibility(View.GONE);
					tutorialText
							.setText(getResources()
									.getString(
											R.string.string_file_13));
					tutorialLayout.setVisibility(View.VISIBLE);
					eraseButton.clearAnimation();
				}
				break;
			case R.id.ibMainAuto:
				selectTab(R.id.relMainAuto, true);
				editorView.setTouchEnabled(true);
				editorContainer.setOnTouchListener(null);
				editorView.setMode(2);
				editorView.invalidate();
				animateBottomBar(false);
				if (needTutorial) {
					autoEraseLayout.setVisibility(View.GONE);
					tutorialText
							.setText(getResources()
									.getString(
											R.string.string_file_48));
					tutorialLayout.setVisibility(View.VISIBLE);
					autoButton.clearAnimation();
				}
				break;
			// The erase-row label cases repeat the matching main-button cases exactly, so a change
			// to one must be mirrored in the other.
			case R.id.txtEraseManual:
				selectTab(R.id.relMainErase, true);
				editorView.setTouchEnabled(true);
				editorContainer.setOnTouchListener(null);
				editorView.setMode(1);
				editorView.invalidate();
				animateBottomBar(false);
				if (needTutorial) {
					colorEraseLayout.setVisibility(View.GONE);
					tutorialText
							.setText(getResources()
									.getString(
											R.string.string_file_13));
					tutorialLayout.setVisibility(View.VISIBLE);
					eraseButton.clearAnimation();
				}
				break;

			case R.id.txtEraseAuto2:
				selectTab(R.id.relMainAuto, true);
				editorView.setTouchEnabled(true);
				editorContainer.setOnTouchListener(null);
				editorView.setMode(2);
				editorView.invalidate();
				animateBottomBar(false);
				if (needTutorial) {
					autoEraseLayout.setVisibility(View.GONE);
					tutorialText
							.setText(getResources()
									.getString(
											R.string.string_file_48));
					tutorialLayout.setVisibility(View.VISIBLE);
					autoButton.clearAnimation();
				}
				break;

			case R.id.txtEraseRestore:
				selectTab(R.id.relMainRestore, true);
				editorView.setTouchEnabled(true);
				editorContainer.setOnTouchListener(null);
				editorView.setMode(4);
				editorView.invalidate();
				animateBottomBar(false);
				if (needTutorial) {
					undoEraseLayout.setVisibility(View.GONE);
					tutorialText
							.setText(getResources()
									.getString(
											R.string.string_file_12));
					tutorialLayout.setVisibility(View.VISIBLE);
					restoreButton.clearAnimation();
				}
				break;

			case R.id.txtEraseCut:
				selectTab(R.id.relMainCut, true);
				editorView.setTouchEnabled(true);
				editorContainer.setOnTouchListener(null);
				editorView.setMode(3);
				editorView.invalidate();
				animateBottomBar(false);
				if (needTutorial) {
					roundCutLayout.setVisibility(View.GONE);
					tutorialText
							.setText(getResources()
									.getString(
											R.string.string_file_14));
					tutorialLayout.setVisibility(View.VISIBLE);
					cutButton.clearAnimation();
				}
				break;

			// Same as the main zoom button, including ending the tutorial and attaching
			// ZoomDoneCallback.
			case R.id.txtEraseZoom2:
				editorView.setTouchEnabled(false);
				TransformTouchListener labelZoomListener = new TransformTouchListener();
				editorContainer.setOnTouchListener(labelZoomListener);
				selectTab(R.id.relMainZoom, true);
				editorView.setMode(0);
				editorView.invalidate();
				animateBottomBar(false);
				if (needTutorial) {
					zoomEraseLayout.setVisibility(View.GONE);
					tutorialText
							.setText(getResources()
									.getString(
											R.string.string_file_42));
					tutorialLayout.setVisibility(View.VISIBLE);
					zoomButton.clearAnimation();
					needTutorial = false;
					overlayView.setMode(5);
					labelZoomListener.setListener(new ZoomDoneCallback(this));
				}
				break;
			}
		}
	}

	
	/**
	 * bannerAd is null when the user was not eligible, so only an ad that was actually created is
	 * destroyed, before the activity itself is torn down.
	 */
	@Override
	protected void onDestroy() {
		if (bannerAd != null) {
			bannerAd.destroy();
		}
		super.onDestroy();
	}
}
