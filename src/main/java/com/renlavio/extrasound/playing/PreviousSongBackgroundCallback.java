/*
 * First stage of the previous-song background chain, matching the next-song chain step for step. A
 * loaded bitmap goes straight to the PlayingFragment's callback. A null result starts a 300×300
 * decode of the app background, whose result PreviousSongBackgroundBitmapCallback delivers.
 * isAdded guards every access to the fragment, since it can detach between the load and this call.
 */
package com.renlavio.extrasound.playing;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.renlavio.extrasound.R;
import com.renlavio.extrasound.image.BitmapCallback;
import com.renlavio.extrasound.image.DecodeResourceTask;

/**
 * Bitmap callback for the background image.
 *
 * <p>A loaded bitmap is forwarded to {@link PlayingFragment#callback}; when none was
 * loaded, {@code R.drawable.background_app} is decoded at 300×300 with a
 * {@link PreviousSongBackgroundBitmapCallback} receiving the result.</p>
 */
class PreviousSongBackgroundCallback implements BitmapCallback {

    /** The enclosing fragment — provides {@code callback} and {@code isAdded()}. */
    final PlayingFragment fragment;

    PreviousSongBackgroundCallback(PlayingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Passes a loaded bitmap to {@link PlayingFragment#callback}; otherwise decodes the
     * app background at 300×300.
     *
     * @param bitmap The loaded bitmap, or null
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // A detached fragment gets no callback and no fallback.
        if (fragment.isAdded()) {
            if (bitmap != null) {
                // The return keeps a delivered bitmap from also starting the fallback decode.
                fragment.callback.onBitmapLoaded(bitmap);
                return;
            }

            // getResources() is only safe while attached, hence the outer check.
            Resources resources = fragment.getResources();
            // Checked again right before the task starts, so no decode begins for a fragment that
            // has just detached.
            if (fragment.isAdded()) {
                try {
                    // The app background is decoded at 300×300. Starting errors are printed and
                    // end the attempt silently.
                    new DecodeResourceTask(
                            resources,
                            R.drawable.background_app,
                            300, 300,
                            new PreviousSongBackgroundBitmapCallback(this)
                    ).execute(new String[0]);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
