package com.torriria.trimface.touch;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.Vector;

/**
 * Shows a picture and edits it by touch: mode 0 none, 1 erase, 2 auto fill, 3 lasso, 4 restore,
 * 5 overlay (only draws the picture). Every stroke, fill and cut is one history entry, and undo and
 * redo rebuild the picture from the original and the entries up to historyIndex.
 */
public class EditorView extends View {

	/**
	 * widthHistory holds this for a cut, whose closed lasso is filled instead of stroked.
	 */
	private static final float CUT_WIDTH = -1;

	/** Told by FloodFillTask when it adds an entry; nothing sets it. */
	interface HistoryListener {
		void onHistoryChanged(int layer);
	}

	Context context;
	/** The edited picture (ARGB_8888) and the unedited one it was copied from. */
	Bitmap bitmap;
	private Bitmap original;
	private Canvas bitmapCanvas;
	private int mode;
	private boolean touchEnabled;
	/** Screen pixels between the finger and the drawing point, which sits above it when positive. */
	private int offset;
	/** The container's scale; screen distances are divided by it to get picture pixels. */
	private float scale = 1;
	/** Brush width in screen pixels. */
	float brushWidth;
	/** The colour erasing leaves behind. */
	int brushColor = Color.TRANSPARENT;
	/** How far each of R, G and B may differ from the tapped colour for a fill to take a pixel. */
	int tolerance;
	/** True unless restoring: the entries added now clear pixels. */
	boolean eraseMode = true;
	Point seedPoint;
	ProgressDialog progressDialog;

	/**
	 * One entry per index: its path (empty for a fill), colour, width in picture pixels (CUT_WIDTH
	 * for a cut), filled points (a fill; null otherwise), and whether it clears (true) or restores.
	 */
	Vector<Path> pathHistory = new Vector<Path>();
	Vector<Integer> colorHistory = new Vector<Integer>();
	Vector<Float> widthHistory = new Vector<Float>();
	Vector<Vector<Point>> pointsHistory = new Vector<Vector<Point>>();
	Vector<Boolean> fillHistory = new Vector<Boolean>();
	/** The last entry applied to the picture; -1 for none. */
	int historyIndex = -1;
	/** Set once the picture has been edited. */
	boolean historyChanged;
	UndoRedoCallback undoRedoCallback;
	HistoryListener historyListener;
	int activeLayer;
	private StepCallback actionListener;

	private Path lasso;
	private boolean touching;
	private float drawX;
	private float drawY;
	private Paint cursorPaint = new Paint();

	public EditorView(Context context) {
		super(context);
		this.context = context;
		cursorPaint.setColor(Color.RED);
		cursorPaint.setStyle(Paint.Style.STROKE);
	}

	public void setImageBitmap(Bitmap bm) {
		original = bm;
		// original stays unedited; restoring and rebuild read their pixels from it.
		bitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
		bitmapCanvas = new Canvas(bitmap);
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public void setMode(int mode) {
		this.mode = mode;
		// Only mode 4 restores; every other mode adds entries that clear.
		eraseMode = mode != 4;
		// A lasso not yet cut is dropped on any mode change.
		lasso = null;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	/** A copy of the edited picture. */
	public Bitmap getFinalBitmap() {
		return bitmap.copy(Bitmap.Config.ARGB_8888, true);
	}

	/**
	 * Cuts along the lasso last drawn, clearing all outside it (true) or all inside it (false), and
	 * sends step 3. Does nothing while no lasso waits.
	 */
	public void setCutOutside(boolean outside) {
		if (lasso != null) {
			// INVERSE_WINDING fills everything outside the path, so the cut clears the outside.
			lasso.setFillType(outside ? Path.FillType.INVERSE_WINDING : Path.FillType.WINDING);
			// A lasso exists only after mode 3 was set, since setMode clears it, so eraseMode is
			// true and the cut paints brushColor.
			addEntry(lasso, CUT_WIDTH);
			// Only the new entry is drawn; the earlier ones are already on the picture.
			drawEntry(historyIndex);
			lasso = null;
			invalidate();
			sendStep(3);
		}
	}

	/** Drops the last applied entry from the picture. */
	public void undo() {
		if (historyIndex >= 0) {
			// Index -1 means the original alone.
			historyIndex--;
			rebuild();
		}
	}

	/** Applies the next entry again. */
	public void redo() {
		if (historyIndex < pathHistory.size() - 1) {
			historyIndex++;
			rebuild();
		}
	}

	public void setUndoRedoListener(UndoRedoCallback callback) {
		undoRedoCallback = callback;
	}

	public void setActionListener(StepCallback listener) {
		actionListener = listener;
	}

	void sendStep(int step) {
		if (actionListener != null) {
			actionListener.onStepChanged(step);
		}
	}

	// Adds an entry after historyIndex, dropping those that undo left for redo.
	private void addEntry(Path path, float width) {
		int from = historyIndex + 1;
		// Example: five entries with historyIndex 2 drop entries 3 and 4. All five vectors are cut
		// together so they stay the same length.
		pathHistory.subList(from, pathHistory.size()).clear();
		colorHistory.subList(from, colorHistory.size()).clear();
		widthHistory.subList(from, widthHistory.size()).clear();
		pointsHistory.subList(from, pointsHistory.size()).clear();
		fillHistory.subList(from, fillHistory.size()).clear();
		pathHistory.add(path);
		colorHistory.add(brushColor);
		widthHistory.add(width);
		// Path entries have no points; a fill's points are stored by FloodFillTask.
		pointsHistory.add(null);
		fillHistory.add(eraseMode);
		historyIndex++;
		historyChanged = true;
		updateButtons();
	}

	// Draws entry i onto the picture. Without anti-aliasing, drawing it again changes nothing.
	private void drawEntry(int i) {
		if (pointsHistory.get(i) != null) {
			for (Point p : pointsHistory.get(i)) {
				// Fill entries always clear to transparent, whatever their colour or fill flag.
				bitmap.setPixel(p.x, p.y, Color.TRANSPARENT);
			}
			return;
		}
		Paint paint = new Paint();
		paint.setAntiAlias(false);
		// SRC replaces pixels, alpha included, so painting a transparent colour really clears
		// them; the default mode would leave them unchanged.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		if (fillHistory.get(i)) {
			paint.setColor(colorHistory.get(i));
		} else {
			// Restoring paints the original's pixels back at the same positions.
			paint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		}
		float width = widthHistory.get(i);
		// Exact comparison holds, because a cut stores the constant itself and brush widths come
		// from brushWidth / scale.
		if (width == CUT_WIDTH) {
			paint.setStyle(Paint.Style.FILL);
		} else {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(width);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeJoin(Paint.Join.ROUND);
		}
		bitmapCanvas.drawPath(pathHistory.get(i), paint);
	}

	// Redraws the picture from the original and the entries up to historyIndex.
	private void rebuild() {
		// Cleared first so pixels erased before do not stay where the original itself is
		// transparent.
		bitmap.eraseColor(Color.TRANSPARENT);
		bitmapCanvas.drawBitmap(original, 0, 0, null);
		for (int i = 0; i <= historyIndex; i++) {
			drawEntry(i);
		}
		updateButtons();
		invalidate();
	}

	private void updateButtons() {
		if (undoRedoCallback != null) {
			undoRedoCallback.setUndoEnabled(historyIndex >= 0);
			undoRedoCallback.setRedoEnabled(historyIndex < pathHistory.size() - 1);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchEnabled || mode == 0 || mode == 5) {
			return false;
		}
		drawX = event.getX();
		// The offset is in screen pixels. Example: offset 100 at scale 2 puts the point 50 picture
		// pixels above the finger.
		drawY = event.getY() - offset / scale;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			// Mode 2 does nothing on down or move; its fill starts on up.
			if (mode == 1 || mode == 4) {
				Path path = new Path();
				path.moveTo(drawX, drawY);
				// Stored in picture pixels: a brush of 40 at scale 2 is 20 wide.
				addEntry(path, brushWidth / scale);
			} else if (mode == 3) {
				lasso = new Path();
				lasso.moveTo(drawX, drawY);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == 1 || mode == 4) {
				// The entry added at down grows, and the whole path so far is painted again on
				// every move.
				pathHistory.get(historyIndex).lineTo(drawX, drawY);
				drawEntry(historyIndex);
			} else if (mode == 3) {
				lasso.lineTo(drawX, drawY);
			}
			break;
		case MotionEvent.ACTION_UP:
			touching = false;
			if (mode == 1 || mode == 4) {
				// Drawn once more from the history, so the picture is what undo and redo rebuild.
				rebuild();
				// Erase sends step 1 and restore step 4.
				sendStep(mode == 1 ? 1 : 4);
			} else if (mode == 3) {
				lasso.close();
				sendStep(5);
			} else if (drawX >= 0 && drawY >= 0 && drawX < bitmap.getWidth()
					&& drawY < bitmap.getHeight()) {
				// FloodFillTask moves the seed while it fills, so each tap gets its own point.
				seedPoint = new Point((int) drawX, (int) drawY);
				// Reached only for taps inside the picture, so getPixel gets valid coordinates.
				// The tapped colour is read before the fill starts.
				new FloodFillTask(this, bitmap.getPixel(seedPoint.x, seedPoint.y)).execute();
			}
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, 0, 0, null);
		// Divided by the scale so the outline looks 3 screen pixels wide at any zoom.
		cursorPaint.setStrokeWidth(3 / scale);
		if (lasso != null) {
			canvas.drawPath(lasso, cursorPaint);
		}
		if (touching) {
			canvas.drawCircle(drawX, drawY, brushWidth / 2 / scale, cursorPaint);
		}
	}
}
