/*
 * Lets an activity get one picture from the gallery or the camera as a file path. getImageUri
 * stores the callback and the compress flag, names a new cache file, and starts the gallery or
 * shows a Camera/Gallery choice. The activity must pass its results to this same object's
 * onActivityResult, which copies a gallery pick into that file or keeps the file the camera wrote,
 * shrinks it if asked, and reports either the path or taskCancel. getInstance returns a new object
 * on each call, so the caller has to keep the one it used.
 */
package com.ralvitor.dilseaaptak.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a picture from the gallery or the camera for an activity, which must pass its
 * onActivityResult calls on. The picture is kept as a file in the app's cache folder (shared by
 * the FileProvider), and its path goes to the callback.
 */
public class LoadImage {

    /**
     * These request codes tell this class's results apart from the activity's own requests.
     */
    private static final int REQUEST_GALLERY = 2301;
    private static final int REQUEST_CAMERA = 2302;

    public interface LoadImageCollBack {
        void imagePath(String path);

        void taskCancel();
    }

    private final Activity activity;
    private LoadImageCollBack callBack;
    private boolean compress;
    private File file;

    private LoadImage(Activity activity) {
        this.activity = activity;
    }

    public static LoadImage getInstance(Activity activity) {
        return new LoadImage(activity);
    }

    /**
     * withCamera offers the camera beside the gallery; compress makes the file a JPEG of at most
     * 1024 px a side.
     */
    public void getImageUri(final LoadImageCollBack callBack, boolean withCamera, boolean compress) {
        this.callBack = callBack;
        this.compress = compress;
        // The timestamp gives each call a new name such as IMG_<millis>.jpg; the camera writes to
        // this file, and a gallery pick is copied into it.
        file = new File(activity.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        if (!withCamera) {
            pickFromGallery();
            return;
        }
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"Camera", "Gallery"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which follows the array order: 0 is Camera, 1 is Gallery.
                        if (which == 0) {
                            takePhoto();
                        } else {
                            pickFromGallery();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Back or a tap outside the dialog ends in taskCancel; choosing an item
                        // does not.
                        callBack.taskCancel();
                    }
                })
                .show();
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera gets a content uri for the cache file from FileProvider; the authority must
        // match the provider declared for the app, or getUriForFile throws.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "com.ralvitor.dilseaaptak.fileprovider", file));
        // Lets the camera app write to that uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Results for other requests are left alone.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unrelated request codes return without a callback, so the activity can pass on every
        // result.
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            // A result other than RESULT_OK, such as the user backing out, is reported as a
            // cancel.
            callBack.taskCancel();
            return;
        }
        try {
            if (requestCode == REQUEST_GALLERY) {
                // The gallery returns a content uri, so its bytes are copied into the cache file
                // and the later steps and the callback can work with a plain path.
                InputStream in = activity.getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
            }
            if (compress) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                // Shrinks the longer side to 1024 and never enlarges: 4000x3000 gives a scale of
                // 0.256, so 1024x768; 800x600 gives min(1, 1.28) = 1, so the size stays the same
                // but the file is still written again.
                float scale = Math.min(1f, 1024f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
                OutputStream out = new FileOutputStream(file);
                // Writes over the same file as a JPEG at quality 80.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.close();
            }
            callBack.imagePath(file.getAbsolutePath());
        } catch (IOException e) {
            // An I/O error is reported as a cancel, so the caller gets no path.
            callBack.taskCancel();
        }
    }
}
