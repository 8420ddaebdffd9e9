/*
 * Blurs a bitmap off the main thread through BlurUtils, then on the main thread swaps it into the
 * activity's two background views with a cross-fade. The blurredBitmap field carries the result
 * from doInBackground to onPostExecute, because the task's return value is unused. Afterwards the
 * detail item, if it is visible, gets the new background.
 */
package com.renlavio.extrasound.screen_ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.renlavio.extrasound.utils.BlurUtils;

class BitmapBlurTask extends AsyncTask<Object, Object, Object> {
    final MainActivity activity;

    final Bitmap sourceBitmap;

    Bitmap blurredBitmap;

    BitmapBlurTask(MainActivity activity, Bitmap bitmap) {
        this.activity = activity;
        sourceBitmap = bitmap;

    }

    @Override
    protected Object doInBackground(Object... params) {
        blurredBitmap = BlurUtils.blur(sourceBitmap, 3);
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        activity.backgroundBitmap = blurredBitmap;
        // Clearing running animations first stops a fade left over from an earlier run from
        // clashing with the new one.
        activity.background01.clearAnimation();
        activity.background02.clearAnimation();
        // nextBackground names the view that receives the next image. The two views alternate, so the
        // new image always fades in over the old one.
        if (activity.nextBackground == 1) {
            activity.background01.setImageBitmap(blurredBitmap);
            activity.background01.startAnimation(activity.alphaInAnimation);
            activity.background02.startAnimation(activity.alphaOutAnimation);
            activity.nextBackground = 2;
        } else {
            activity.background02.setImageBitmap(blurredBitmap);
            activity.background02.startAnimation(activity.alphaInAnimation);
            activity.background01.startAnimation(activity.alphaOutAnimation);
            activity.nextBackground = 1;
        }
        if (activity.detailItem != null && activity.detailItem.isVisible())
            activity.detailItem.updateBackground(activity.backgroundBitmap);
    }
}
