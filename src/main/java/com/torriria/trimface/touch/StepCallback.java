package com.torriria.trimface.touch;

/**
 * Told the number of each editing step the user finishes: 1 erase stroke, 2 fill, 5 lasso drawn,
 * 3 cut applied, 4 restore stroke.
 */
public interface StepCallback {
	/**
	 * The codes are not in the order of use: a drawn lasso is 5 and an applied cut is 3.
	 */
	public void onStepChanged(int step);
}
