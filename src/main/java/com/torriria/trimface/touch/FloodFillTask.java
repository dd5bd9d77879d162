/*
 * Background task that clears a connected region of similar colour in the editor's bitmap to
 * transparent and records the change as one undo step. onPreExecute shows a progress dialog that
 * cannot be cancelled. doInBackground fills outward from the editor's seed point, inserts one
 * entry after historyIndex in each of the five parallel history lists, and then drops the later
 * entries. onPostExecute dismisses the dialog, redraws the view and sends step 2. Colours count as
 * similar when each RGB channel lies within the editor's tolerance, and a transparent pixel never
 * counts as similar.
 */
package com.torriria.trimface.touch;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.os.AsyncTask;

import com.SelvoLio.ArmyUniform.ManPhotoEditor.R;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

class FloodFillTask extends AsyncTask<Void, Void, Bitmap> {
	
	final EditorView owner;
	/**
	 * Every pixel the current fill turned transparent. doFill creates it fresh for each run, and a
	 * copy of it is stored in pointsHistory.
	 */
	Vector<Point> filledPoints;
	/**
	 * The colour the filled region must resemble. A transparent target makes the task do nothing.
	 */
	int targetColor;	
	
	public FloodFillTask(EditorView ev, int targetColor) {
		this.owner = ev;
		this.targetColor = targetColor;
	}	
		
	// Drops every history entry after the current index.
	private void discardRedoHistory() {
		
		int history_size = owner.pathHistory.size();
		final int i = owner.historyIndex + 1;
		// Removing at index i shifts later entries down, so the loop keeps removing at the same
		// index and re-reads the size until pathHistory ends at historyIndex. The other four lists
		// are trimmed in step, so all five must have the same length.
		for (; history_size > i; history_size = owner.pathHistory.size()) {
			owner.pathHistory.remove(i);
			owner.colorHistory.remove(i);
			owner.widthHistory.remove(i);					
			owner.pointsHistory.remove(i);
			owner.fillHistory.remove(i);
		}
	    
	    // After a new edit there is always something to undo and nothing left to redo.
	    if (owner.undoRedoCallback != null) {
	    	owner.undoRedoCallback.setUndoEnabled(true);
	    	owner.undoRedoCallback.setRedoEnabled(false);
	    }
	    
	    if (owner.historyListener != null) {
	    	owner.historyListener.onHistoryChanged(owner.activeLayer);	    	
	    }
	}	
	
	// Scanline fill; the seed point itself is moved along while scanning left.
	private void floodFill(Bitmap bmIn, Point p, int targetColor, int replColor){
	    
		// A transparent pixel never matches, so a transparent target could not fill anything.
		if (targetColor == Color.TRANSPARENT) {
			return;
		}
		
		Queue<Point> q = new LinkedList<Point>();
	    q.add(p);
	    while (q.size() > 0) {
	        Point n = q.poll();                
	        // A point can be queued more than once. Once a point is filled it is transparent,
	        // fails this check, and is skipped.
	        if (colorsSimilar(bmIn.getPixel(n.x, n.y), targetColor)){
	            // e is n itself and covers the seed pixel while it walks left, so w starts one
	            // pixel to the right to avoid filling the seed twice.
	            Point w = new Point(n.x + 1, n.y);
	            Point e = n;
	            while ((e.x >= 0) && colorsSimilar(bmIn.getPixel(e.x, e.y), targetColor)) {
	            	bmIn.setPixel(e.x, e.y, replColor);
	            	filledPoints.add(new Point(e.x, e.y));
	                // Each filled pixel queues its upper and lower neighbours if they still match.
	                // Example: from seed (5,5), row 5 fills left from x=5 and right from x=6,
	                // queuing matching pixels on rows 4 and 6.
	                if ((e.y > 0) && colorsSimilar(bmIn.getPixel(e.x, e.y - 1), targetColor)) {
	                	q.add(new Point(e.x, e.y - 1));
	                }
	                if ((e.y < bmIn.getHeight() - 1) && colorsSimilar(bmIn.getPixel(e.x, e.y + 1), targetColor)) {
	                	q.add(new Point(e.x, e.y + 1));
	                }
	                e.x--;
	            }
	            while ((w.x < bmIn.getWidth()) && colorsSimilar(bmIn.getPixel(w.x, w.y), targetColor)) {
	            	bmIn.setPixel(w.x, w.y, replColor);
	            	filledPoints.add(new Point(w.x, w.y));
	                if ((w.y > 0) && colorsSimilar(bmIn.getPixel(w.x, w.y - 1), targetColor)) {
	                	q.add(new Point(w.x, w.y - 1));
	                }
	                if ((w.y < bmIn.getHeight() - 1) && colorsSimilar(bmIn.getPixel(w.x, w.y + 1), targetColor)) {
	                	q.add(new Point(w.x, w.y + 1));
	                }
	                w.x++;
	            }
	        }
	    }
	}
	
	protected Bitmap doFill(Void... params) {
		if (targetColor != Color.TRANSPARENT) {
			filledPoints = new Vector<Point>();
			// The replacement colour is transparent, so every filled pixel stops matching and
			// cannot be filled again.
			floodFill(owner.bitmap, owner.seedPoint, targetColor, Color.TRANSPARENT);
			
			// always make this transparent!
			final int len = filledPoints.size();
			for (int i = 0; i < len; i++) {
				final Point pf = filledPoints.get(i);
				owner.bitmap.setPixel(pf.x, pf.y, Color.TRANSPARENT);
			}
			
			// Inserts one history entry at historyIndex + 1 in each list: an empty Path, the brush
			// colour and width, a copy of the filled points, and the erase mode. Incrementing the
			// index then makes this entry the current one.
			owner.pathHistory.add(owner.historyIndex + 1, new Path());
			owner.colorHistory.add(owner.historyIndex + 1, owner.brushColor);
			owner.widthHistory.add(owner.historyIndex + 1, owner.brushWidth);
			owner.pointsHistory.add(owner.historyIndex + 1, new Vector<Point>(filledPoints));
			owner.fillHistory.add(owner.historyIndex + 1, owner.eraseMode);
			owner.historyIndex++;
			
			// This runs after the index has advanced, so only entries beyond the new fill are
			// discarded.
			discardRedoHistory();
			owner.historyChanged = true;
		}
		// The returned null is passed on to onFillFinished, which does not use it.
		return null;
	}
	
	
	/**
	 * Runs on the UI thread via onPostExecute, closes the dialog opened in onPreExecute and sends
	 * step 2.
	 */
	protected void onFillFinished(Bitmap result) {
		owner.progressDialog.dismiss();
		owner.invalidate();
		owner.sendStep(2);
	}
	

	/**
	 * Compares red, green and blue separately against owner.tolerance and ignores alpha. Equal
	 * colours match at once. Example: with tolerance 10, colours that differ by 8 in red and 12 in
	 * blue fail on the blue check.
	 */
	public boolean colorsSimilar(int c1, int c2) {
		// If either colour is transparent the result is false, even when both are transparent.
		if (c1 == Color.TRANSPARENT || c2 == Color.TRANSPARENT) {
			return false;
		}
		
		int tolerance = owner.tolerance;
	    
		if (c1 != c2) {

			int redDiff = Math.abs(Color.red(c1) - Color.red(c2));
		    if (redDiff > tolerance) {
		    	return false;
		    }
		        
		    int greenDiff = Math.abs(Color.green(c1) - Color.green(c2));
		    if (greenDiff > tolerance) {
		    	return false;
		    }
		       
		    int blueDiff = Math.abs(Color.blue(c1) - Color.blue(c2));
		    if (blueDiff > tolerance) {
		    	return false;
		    }
		}
	    
	    return true;
	}
	
	
	// Async Task override methods
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// The dialog cannot be cancelled, so the user waits until onFillFinished dismisses it.
		owner.progressDialog = new ProgressDialog(owner.getContext());
		owner.progressDialog.setMessage(owner.context.getResources().getString(R.string.string_file_34) + "...");
		owner.progressDialog.setCancelable(false);
		owner.progressDialog.show();
	}	
	
	@Override
	protected Bitmap doInBackground(Void... params) {
		// Runs off the UI thread and writes the editor's bitmap and history lists directly.
		return doFill(params);
	}	

	
	@Override
	protected void onPostExecute(Bitmap result) {
		onFillFinished(result);
	}

}
