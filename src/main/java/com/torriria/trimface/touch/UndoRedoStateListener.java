/*
 * Turns undo and redo availability reports into button updates. Each report goes to
 * postImageUpdate with the matching button, a white icon when available or a red one when not, and
 * the same flag.
 */
package com.torriria.trimface.touch;

import com.SelvoLio.ArmyUniform.ManPhotoEditor.R;

class UndoRedoStateListener implements UndoRedoCallback {
    final Activity_Trim_Face face;
    UndoRedoStateListener(final Activity_Trim_Face face) {
        this.face = face;
    }

    @Override
    public void setUndoEnabled(final boolean b) {
        if (b) {
            // b is passed on as well, so the button's enabled state follows the report along with
            // its icon.
            face.postImageUpdate(face.undoButton, R.drawable.img_eraser_tool_undo_white, b);
        } else {
            face.postImageUpdate(face.undoButton, R.drawable.img_eraser_tool_undo_red, b);
        }
    }

    @Override
    public void setRedoEnabled(final boolean b) {
        if (b) {
            face.postImageUpdate(face.redoButton, R.drawable.img_eraser_tool_redo_white, b);
        } else {
            face.postImageUpdate(face.redoButton, R.drawable.img_eraser_tool_redo_red, b);
        }
    }
}
