package com.torriria.cut.images;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted in the view with a crop rectangle over it. Dragging inside the rectangle
 * moves it, dragging an edge or a corner resizes it. The rectangle stays inside the picture.
 */
public class CropImageView extends View {

	/**
	 * Bit flags: a corner combines two edges, as LEFT | TOP gives 3, while MOVE is never combined
	 * with an edge.
	 */
	private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;

	private Bitmap bitmap;
	// where the bitmap is drawn, and the crop rectangle, both in view coordinates
	private final RectF imageRect = new RectF();
	private final RectF cropRect = new RectF();
	// the rectangle and the touch point at ACTION_DOWN
	private final RectF startRect = new RectF();
	private float downX, downY;
	private int dragMode = 0;

	private boolean fixedAspectRatio = false;
	private float aspectRatio = 1f;

	private final float touchSlop, minSize;
	private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint dimPaint = new Paint();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// A touch within 20 dp of an edge grabs it; on a density 3.0 screen that is 60 pixels.
		touchSlop = 20 * density;
		// No side can be resized below 48 dp unless the picture itself leaves less room.
		minSize = 48 * density;
		// Black at alpha 0x99, about 60 percent opaque.
		dimPaint.setColor(0x99000000);
		borderPaint.setColor(0xFFFFFFFF);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2 * density);
	}

	/** Shows the bitmap and puts the crop rectangle around the whole picture. */
	public void setImageBitmap(Bitmap bm) {
		bitmap = bm;
		fitImage();
		invalidate();
	}

	/** With true, resizing keeps the rectangle's width / height as it was when the drag began. */
	public void setFixedAspectRatio(boolean fixed) {
		fixedAspectRatio = fixed;
	}

	/** The bitmap's pixels under the crop rectangle, in bitmap pixels. */
	public Bitmap getCroppedImage() {
		if (imageRect.isEmpty()) {
			// not laid out yet: the rectangle is still the whole picture
			return Bitmap.createBitmap(bitmap);
		}
		// Bitmap pixels per view pixel. Example: 2000 pixels wide shown 500 wide gives 4, so a
		// crop 50 view pixels in from the image's left starts at x 200.
		float scale = bitmap.getWidth() / imageRect.width();
		int x = Math.max(0, Math.round((cropRect.left - imageRect.left) * scale));
		int y = Math.max(0, Math.round((cropRect.top - imageRect.top) * scale));
		// Rounding can reach past the bitmap's edge, so width and height are cut to what remains
		// after x and y.
		int w = Math.min(bitmap.getWidth() - x, Math.round(cropRect.width() * scale));
		int h = Math.min(bitmap.getHeight() - y, Math.round(cropRect.height() * scale));
		// Bitmap.createBitmap rejects a zero width or height, hence the floor of 1.
		return Bitmap.createBitmap(bitmap, x, y, Math.max(1, w), Math.max(1, h));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	// Scales the bitmap to fit the view keeping its aspect ratio, centred; the crop starts around it.
	private void fitImage() {
		// Before layout the view is 0 by 0; the empty rectangles make touches and drawing stop
		// until onSizeChanged calls this again.
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
			imageRect.setEmpty();
			cropRect.setEmpty();
			return;
		}
		// Example: a 2000 x 1000 bitmap in a 1000 x 1000 view gives 0.5, drawn 1000 x 500 from top
		// 250.
		float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
		float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
		imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
		// Every size change resets the crop to the whole picture, so a rectangle the user set is
		// not kept.
		cropRect.set(imageRect);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null || imageRect.isEmpty()) {
			return;
		}
		canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
		// dim everything outside the rectangle
		canvas.drawRect(0, 0, getWidth(), cropRect.top, dimPaint);
		canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), dimPaint);
		canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
		canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, dimPaint);
		canvas.drawRect(cropRect, borderPaint);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (imageRect.isEmpty()) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			startRect.set(cropRect);
			// The ratio is taken at each down, so a fixed-ratio resize keeps the shape the
			// rectangle had when that drag began.
			aspectRatio = cropRect.width() / cropRect.height();
			dragMode = hitTest(downX, downY);
			// Returning false for a touch away from the rectangle means the rest of that gesture
			// is not delivered here.
			return dragMode != 0;
		case MotionEvent.ACTION_MOVE:
			if (dragMode == 0) {
				return false;
			}
			// Offsets are from the down point, not the last move, and the rectangle is rebuilt
			// from startRect, so rounding never accumulates.
			float dx = event.getX() - downX, dy = event.getY() - downY;
			if (dragMode == MOVE) {
				cropRect.set(startRect);
				cropRect.offset(dx, dy);
				keepInside();
			} else {
				resize(dx, dy);
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragMode = 0;
			return true;
		}
		return super.onTouchEvent(event);
	}

	// Which edges lie within the touch slop of (x, y); MOVE when none and the point is inside.
	private int hitTest(float x, float y) {
		int mode = 0;
		boolean inX = x > cropRect.left - touchSlop && x < cropRect.right + touchSlop;
		boolean inY = y > cropRect.top - touchSlop && y < cropRect.bottom + touchSlop;
		// When a point is within the slop of both left and right, left is taken; the same goes for
		// top over bottom.
		if (inY && Math.abs(x - cropRect.left) <= touchSlop) {
			mode |= LEFT;
		} else if (inY && Math.abs(x - cropRect.right) <= touchSlop) {
			mode |= RIGHT;
		}
		if (inX && Math.abs(y - cropRect.top) <= touchSlop) {
			mode |= TOP;
		} else if (inX && Math.abs(y - cropRect.bottom) <= touchSlop) {
			mode |= BOTTOM;
		}
		// MOVE only when no edge is near, so a touch just inside an edge resizes instead of
		// moving.
		if (mode == 0 && cropRect.contains(x, y)) {
			mode = MOVE;
		}
		return mode;
	}

	// Moves the dragged edges by (dx, dy); the opposite edges stay, a side not dragged stays centred.
	private void resize(float dx, float dy) {
		boolean horizontal = (dragMode & (LEFT | RIGHT)) != 0;
		// Example: dragging the left edge right by 30 makes the width 30 smaller; an undragged
		// axis keeps its start size.
		float w = startRect.width() + ((dragMode & LEFT) != 0 ? -dx : (dragMode & RIGHT) != 0 ? dx : 0);
		float h = startRect.height() + ((dragMode & TOP) != 0 ? -dy : (dragMode & BOTTOM) != 0 ? dy : 0);
		// room left between the fixed edge and the picture's border
		float maxW = (dragMode & LEFT) != 0 ? startRect.right - imageRect.left
				: (dragMode & RIGHT) != 0 ? imageRect.right - startRect.left : imageRect.width();
		// For an axis not dragged the whole picture size is the limit, since that side stays
		// centred.
		float maxH = (dragMode & TOP) != 0 ? startRect.bottom - imageRect.top
				: (dragMode & BOTTOM) != 0 ? imageRect.bottom - startRect.top : imageRect.height();
		if (fixedAspectRatio) {
			// the width leads when a side edge or a corner is dragged, the height otherwise
			if (!horizontal) {
				// Top or bottom alone: the height leads and the width follows it.
				w = h * aspectRatio;
			}
			// Keeps both sides at least minSize: ratio 0.5 gives width minSize and height twice
			// that, ratio 2 gives width twice minSize.
			float minW = Math.max(minSize, minSize * aspectRatio);
			// The upper bound wins over minW, so a picture too small for the minimum still gets a
			// rectangle that fits.
			w = Math.min(Math.max(w, minW), Math.min(maxW, maxH * aspectRatio));
			h = w / aspectRatio;
		} else {
			// Here too the room left wins over minSize when they conflict.
			w = Math.min(Math.max(w, minSize), maxW);
			h = Math.min(Math.max(h, minSize), maxH);
		}
		// A centred side can cross the picture's border; keepInside below shifts it back.
		float left = (dragMode & LEFT) != 0 ? startRect.right - w
				: (dragMode & RIGHT) != 0 ? startRect.left : startRect.centerX() - w / 2;
		float top = (dragMode & TOP) != 0 ? startRect.bottom - h
				: (dragMode & BOTTOM) != 0 ? startRect.top : startRect.centerY() - h / 2;
		cropRect.set(left, top, left + w, top + h);
		keepInside();
	}

	// Shifts the rectangle back inside the picture.
	private void keepInside() {
		// Example: a rectangle 10 pixels past the left border gets dx +10; inside, both terms are
		// 0.
		float dx = Math.max(0, imageRect.left - cropRect.left) - Math.max(0, cropRect.right - imageRect.right);
		float dy = Math.max(0, imageRect.top - cropRect.top) - Math.max(0, cropRect.bottom - imageRect.bottom);
		cropRect.offset(dx, dy);
	}
}
