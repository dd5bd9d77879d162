package com.torriria.trimface.touch;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.SelvoLio.ArmyUniform.ManPhotoEditor.Activity_Share_Image;
import com.SelvoLio.ArmyUniform.ManPhotoEditor.AppConstants;
import com.SelvoLio.ArmyUniform.ManPhotoEditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the composed layout as a JPEG in a folder under DCIM, then opens the share screen.
 */
public class SaveImageTask extends AsyncTask<Void, Void, Void> {
    final Activity_Suit suit;
    boolean saved = false;
    public SaveImageTask(final Activity_Suit suit) {
        this.suit = suit;
    }



    /**
     * Runs on the background thread from doInBackground.
     */
    protected Void saveImage(Void... v) {
        File file = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "/" + AppConstants.folderName);
        // If the folder is missing and cannot be made, nothing is written, imagePath keeps its old
        // value and the failure is shown.
        if (file.exists() || file.mkdirs()) {
            // The millisecond timestamp keeps names distinct, e.g. Photo_1700000000000.jpg.
            Activity_Suit.imagePath = file.getPath() + File.separator
                    + "Photo_" + System.currentTimeMillis() + ".jpg";
            File savePhoto = new File(Activity_Suit.imagePath);

            try {

                if (!savePhoto.exists()) {
                    savePhoto.createNewFile();

                }

                FileOutputStream out = new FileOutputStream(savePhoto);
                try {
                    // JPEG at quality 100, the highest; any transparency is not kept by the format.
                    // False means the bytes could not all be written.
                    if (!Activity_Suit.previewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                        throw new IOException("Photo not written: " + savePhoto);
                    }
                    out.flush();
                } finally {
                    out.close();
                }
                // Asks the media scanner to index the file so galleries list it.
                suit.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .fromFile(savePhoto)));
                saved = true;
            } catch (Exception e) {
                publishProgress();
            }

        } else {
            publishProgress();
        }
        return null;

    }

    /**
     * Runs on the UI thread once saving ends, whether or not it succeeded; only a saved photo is
     * announced and shared.
     */
    protected void showSaveResult(Void aVoid) {

        try {
            if (!saved) {
                suit.progressDialog.cancel();
                return;
            }
            Toast.makeText(suit.getApplicationContext(),
                    suit.getString(R.string.string_file_53) + " "
                            + Activity_Suit.imagePath, Toast.LENGTH_SHORT).show();

            if (suit.progressDialog != null && suit.progressDialog.isShowing()) {
                suit.progressDialog.cancel();
            }


            final Intent i = new Intent(suit, Activity_Share_Image.class);
            i.putExtra("way", "addBack");
            i.putExtra("path", Activity_Suit.imagePath);
            suit.startActivity(i);

            suit.showInterstitial();

        } catch (Exception ignored) {}
        super.onPostExecute(aVoid);

    }

    @Override
    protected Void doInBackground(Void... params) {
        return saveImage(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        showSaveResult(aVoid);
    }


    /**
     * Shows the save failure; a toast can't be made on the background thread.
     */
    @Override
    protected void onProgressUpdate(Void... values) {
        Toast.makeText(suit.getApplicationContext(), suit.getResources().getString(R.string.string_file_9),
                Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onPreExecute() {
        suit.saveLayout = (RelativeLayout) suit.findViewById(R.id.relativeSave2);
        // Captures the layout on the UI thread into a bitmap that saveImage writes.
        Activity_Suit.previewBitmap = suit.captureLayout(suit.saveLayout);
        // The dialog is held on the activity so the result step can close it.
        suit.progressDialog = new ProgressDialog(suit, AlertDialog.THEME_HOLO_LIGHT);
        suit.progressDialog.setMessage("Please wait ...");
        // Outside taps cannot dismiss it while the save runs.
        suit.progressDialog.setCanceledOnTouchOutside(false);
        suit.progressDialog.show();
        super.onPreExecute();
    }
}
