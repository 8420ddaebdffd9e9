package com.renlavio.extrasound.playing;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.renlavio.extrasound.R;
import com.renlavio.extrasound.image.BitmapCallback;
import com.renlavio.extrasound.image.DecodeResourceTask;

/**
 * Bitmap callback for the background image.
 *
 * A loaded bitmap is forwarded to the fragment's callback; when none was loaded,
 * {@code R.drawable.background_app} is decoded at 300×300 instead.
 */
class DefaultBackgroundCallback implements BitmapCallback {

    final PlayingFragment fragment;

    DefaultBackgroundCallback(PlayingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Forwards a loaded bitmap to {@link PlayingFragment#callback}, or starts decoding
     * the app background resource when the bitmap is null.
     *
     * @param bitmap The loaded bitmap, or null
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // A detached fragment gets neither the bitmap nor the fallback decode, since
        // getResources() throws when the fragment is not attached.
        if (fragment.isAdded()) {
            if (bitmap != null) {
                fragment.callback.onBitmapLoaded(bitmap);
                return;
            }

            Resources resources = fragment.getResources();
            // Checked again right before the decode starts. If the task fails to start, the error
            // is printed and no background is delivered.
            if (fragment.isAdded()) {
                try {
                    // The fallback decode reports through DefaultBackgroundBitmapCallback, which
                    // checks attachment again on completion.
                    new DecodeResourceTask(
                            resources,
                            R.drawable.background_app,
                            300, 300,
                            new DefaultBackgroundBitmapCallback(this)
                    ).execute(new String[0]);
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            }
        }
    }
}
