/*
 * Decodes resId from resources in doInBackground, scales it to width x height, and passes the
 * bitmap or null to the callback in onPostExecute on the main thread.
 */
package com.renlavio.extrasound.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

/**
 * Decodes a bitmap resource off the main thread, scaled to width x height; null for a drawable
 * that is not a bitmap.
 */
public class DecodeResourceTask extends AsyncTask<String, Void, Bitmap> {
    final Resources resources;
    final int resId;
    final int width;
    final int height;
    final BitmapCallback callback;

    public DecodeResourceTask(Resources resources, int resId, int width, int height, BitmapCallback callback) {
        this.resources = resources;
        this.resId = resId;
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
        // Scaling is skipped on null, since createScaledBitmap needs a source bitmap; the null
        // then goes on to the callback unchanged.
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        callback.onBitmapLoaded(bitmap);
    }
}
