/*
 * Lets the editor enable or disable its undo and redo controls after the history changes.
 */
package com.torriria.trimface.touch;

public interface UndoRedoCallback {
	public void setUndoEnabled(boolean enabled);
	public void setRedoEnabled(boolean enabled);
}
