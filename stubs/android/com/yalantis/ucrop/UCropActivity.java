// Stands in for uCrop's UCropActivity (no registry serves it): with no crop screen, it crops the source picture
// to the requested aspect ratio around its centre, scales it down to the maximum size, writes it as a JPEG to
// the destination URI and returns RESULT_OK with that URI. Written from this app's callers.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops without a screen, cutting the picture to the aspect ratio around its centre, where uCrop's
 * activity lets the user pick the crop by hand.
 */
public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(intent, output);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            // uCrop reports failure with its own error result code and the exception; here any
            // failure comes back as a cancel.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void crop(Intent intent, Uri output) throws IOException {
        Bitmap source;
        InputStream in = open((Uri) intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        try {
            source = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (source == null) {
            throw new IOException("Not a picture");
        }
        int w = source.getWidth(), h = source.getHeight();
        float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        if (ratioX > 0 && ratioY > 0) {
            if (w * ratioY > h * ratioX) {
                w = Math.round(h * ratioX / ratioY);
            } else {
                h = Math.round(w * ratioY / ratioX);
            }
        }
        int maxX = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxY = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        float scale = 1f;
        if (maxX > 0 && maxY > 0) {
            scale = Math.min(1f, Math.min((float) maxX / w, (float) maxY / h));
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        Bitmap result = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(w * scale)),
                Math.max(1, Math.round(h * scale)), true);
        OutputStream out = ContentResolver.SCHEME_FILE.equals(output.getScheme())
                ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output);
        try {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    private InputStream open(Uri uri) throws IOException {
        return ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                ? new FileInputStream(new File(uri.getPath())) : getContentResolver().openInputStream(uri);
    }
}
