/*
 * Calls BlurUtils.blur(source, 3) in doInBackground and passes the result to the callback in
 * onPostExecute on the main thread.
 */
package com.renlavio.extrasound.image;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.renlavio.extrasound.utils.BlurUtils;

/**
 * Blurs a bitmap off the main thread, with the radius the background blur uses elsewhere.
 */
public class BlurTask extends AsyncTask<String, Void, Bitmap> {
    final Bitmap source;
    final BlurCallback callback;

    public BlurTask(Bitmap source, BlurCallback callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // The params are ignored; the source bitmap comes from the constructor.
        return BlurUtils.blur(source, 3);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        callback.onBlurred(bitmap);
    }
}
