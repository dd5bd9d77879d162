/*
 * Runnable started on a worker thread that shares the image at Activity_Suit.imagePath: it wraps
 * the file in a FileProvider content URI, builds a send intent with it and launches that from the
 * share activity, then dismisses the progress dialog whether or not that worked.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.torriria.trimface.touch.Activity_Suit;

import java.io.File;

class ShareImageTask implements Runnable {
    final ShareClickListener shareClickListener;
    private final ProgressDialog progressDialog;

    ShareImageTask(ShareClickListener shareClickListener, ProgressDialog progressDialog) {
        this.shareClickListener = shareClickListener;
        this.progressDialog = progressDialog;
    }

    @Override
    @SuppressLint({"SdCardPath"})
    public void run() {
        try {
            // The authority must match the provider declared in the manifest, or getUriForFile
            // throws and nothing is shared.
            String authority = this.shareClickListener.activity.getPackageName() + ".fileprovider";
            File file = new File(Activity_Suit.imagePath);
            String absolutePath = file.getAbsolutePath();
            Uri uri = FileProvider.getUriForFile(this.shareClickListener.activity, authority, file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("image/*");
            if (absolutePath != null) {
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // Below API 24 a caption with the app name and its store link is added as text;
                // from API 24 on only the image is sent.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    intent.putExtra(Intent.EXTRA_TEXT, " Created By : " + this.shareClickListener.activity.getResources().getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=" + this.shareClickListener.activity.getPackageName());
                }
                this.shareClickListener.activity.startActivity(intent);
            }
        } catch (Exception e) {
        }
        this.progressDialog.dismiss();
    }
}
