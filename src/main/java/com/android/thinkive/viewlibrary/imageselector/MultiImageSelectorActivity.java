/*
 * Acts as a go-between: onCreate starts the camera, writing into a cache file through a
 * FileProvider URI, or a content picker; onActivityResult copies a picked image into that file,
 * shrinks and re-encodes it in place, and finishes. The file path is carried across re-creation in
 * the saved instance state. Failing to start, a non-OK result or a processing error all end with
 * RESULT_CANCELED.
 */
package com.android.thinkive.viewlibrary.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.android.thinkive.framework.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo (scene_mode 0) or picks one from the gallery (1, or 2 for either), scales it to the
 * asked width/height and quality, and returns its path ("path"), with the caller's "serverAddr" and
 * "fileName" handed back. Started by class name from the 50273 and 50277 plugins.
 */
public class MultiImageSelectorActivity extends Activity {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the camera or picker was already started, so only the file path is
        // restored.
        if (savedInstanceState != null) {
            photo = new File(savedInstanceState.getString("photo"));
            return;
        }
        photo = new File(getCacheDir(), "tk_image_" + System.currentTimeMillis() + ".jpg");
        try {
            // Any value but 0, including the default 2, opens the picker.
            if (getIntent().getIntExtra("scene_mode", 2) == 0) {
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The authority is the package name plus ".tkimageprovider" and must match a
                // FileProvider of the app; otherwise getUriForFile throws and the catch below
                // cancels.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".tkimageprovider", photo);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(camera, REQUEST_CAMERA);
            } else {
                Intent album = new Intent(Intent.ACTION_GET_CONTENT);
                album.setType("image/*");
                startActivityForResult(album, REQUEST_ALBUM);
            }
        } catch (RuntimeException e) {
            // Also reached when no app handles the intent, since ActivityNotFoundException is a
            // RuntimeException.
            Log.e("no camera or gallery", e);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photo", photo.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            // A camera result is already in photo; a picked image is streamed from its content URI
            // into the same file, so both sources end as one file to shrink.
            if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
                try (InputStream in = getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(photo)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                    }
                }
            }
            shrink(photo);
            Intent result = new Intent();
            result.putExtra("path", photo.getAbsolutePath());
            result.putExtra("serverAddr", getIntent().getStringExtra("serverAddr"));
            result.putExtra("fileName", getIntent().getStringExtra("fileName"));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            // Any failure while copying or re-encoding reports a cancel; finish below runs in both
            // cases.
            Log.e("image not read", e);
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** Scales the image into width x height (when given) and writes it at the asked quality. */
    private void shrink(File file) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        // A file that does not decode is left as it is and still reported.
        if (bitmap == null) {
            return;
        }
        int width = getIntent().getIntExtra("width", 0);
        int height = getIntent().getIntExtra("height", 0);
        // Scales down only when both limits are positive and either side exceeds them, keeping the
        // aspect ratio: 4000x3000 into 1000x1000 gives scale 0.25 and 1000x750.
        if (width > 0 && height > 0 && (bitmap.getWidth() > width || bitmap.getHeight() > height)) {
            float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        int quality = getIntent().getIntExtra("compress", 80);
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 0 or below becomes 80 and anything over 100 is capped; the JPEG overwrites
            // the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality <= 0 ? 80 : Math.min(100, quality), out);
        }
    }
}
