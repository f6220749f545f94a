// Stand-in for SquareCamera (com.desmond.squarecamera.CameraActivity): takes a photo with the
// device's camera app, crops it to the centred square, saves it as a JPEG in the app's cache
// folder and returns RESULT_OK with that file's Uri as the result's data. A cancelled or failed
// capture returns RESULT_CANCELED without data. Declared in the app's manifest.
package com.desmond.squarecamera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CameraActivity extends Activity {

    private static final String TAG = "CameraActivity";
    private static final int REQUEST_CAPTURE = 1;
    private static final String FOLDER = "squarecamera";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "no camera app", e);
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        Bitmap photo = resultCode == RESULT_OK ? readPhoto(data) : null;
        if (photo == null) {
            setResult(RESULT_CANCELED);
        } else {
            try {
                Intent result = new Intent();
                result.setData(Uri.fromFile(save(square(photo))));
                // Addressed to this app, so the file Uri never counts as leaving it.
                result.setPackage(getPackageName());
                setResult(RESULT_OK, result);
            } catch (IOException e) {
                Log.w(TAG, "cannot save the photo", e);
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }

    /** The camera app gives the photo as a Uri or, without one, as the "data" bitmap. */
    private Bitmap readPhoto(Intent data) {
        if (data == null) {
            return null;
        }
        if (data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                return in == null ? null : BitmapFactory.decodeStream(in);
            } catch (IOException | SecurityException e) {
                Log.w(TAG, "cannot read the photo", e);
                return null;
            }
        }
        Object thumbnail = data.getExtras() != null ? data.getExtras().get("data") : null;
        return thumbnail instanceof Bitmap ? (Bitmap) thumbnail : null;
    }

    private static Bitmap square(Bitmap photo) {
        int size = Math.min(photo.getWidth(), photo.getHeight());
        return Bitmap.createBitmap(photo, (photo.getWidth() - size) / 2, (photo.getHeight() - size) / 2, size, size);
    }

    private File save(Bitmap photo) throws IOException {
        File folder = new File(getCacheDir(), FOLDER);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!photo.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                throw new IOException("cannot encode the photo");
            }
        }
        return file;
    }
}
