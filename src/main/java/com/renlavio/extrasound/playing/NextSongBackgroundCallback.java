/*
 * First stage of the next-song background chain. A loaded bitmap goes straight to the
 * PlayingFragment's callback. A null result starts a DecodeResourceTask for the app background,
 * whose result NextSongBackgroundBitmapCallback delivers. Each step checks isAdded before touching
 * the fragment, because the fragment can detach while loading runs.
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
 * loaded, {@code R.drawable.background_app} is decoded at 300×300 instead.</p>
 */
class NextSongBackgroundCallback implements BitmapCallback {

    /** The enclosing fragment — provides {@code callback} and {@code isAdded()}. */
    final PlayingFragment fragment;

    NextSongBackgroundCallback(PlayingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * <p><strong>Non-null bitmap:</strong> forwards it to {@link PlayingFragment#callback}.</p>
     *
     * <p><strong>Null bitmap:</strong> starts decoding {@code R.drawable.background_app},
     * with a {@link NextSongBackgroundBitmapCallback} receiving the result.</p>
     *
     * @param bitmap The loaded bitmap, or null
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Nothing happens for a detached fragment, because getResources() below would throw.
        if (fragment.isAdded()) {
            if (bitmap != null) {
                // Delivers to the same target as the fallback path, so the receiver gets one kind
                // of call either way.
                fragment.callback.onBitmapLoaded(bitmap);
                return;
            }

            // Resources are fetched once and handed to the task, which decodes off this callback.
            Resources resources = fragment.getResources();
            // Checked again before starting the task. An exception while starting it is printed
            // and swallowed, and no background arrives.
            if (fragment.isAdded()) {
                // A new task and a new second-stage callback are made for each null result, so
                // overlapping loads each end in their own delivery.
                try {
                    // no bitmap — load the app default background instead
                    new DecodeResourceTask(
                            resources,
                            R.drawable.background_app,
                            300, 300,
                            new NextSongBackgroundBitmapCallback(this)
                    ).execute(new String[0]);
                    // Each path returns, so a forwarded bitmap never also triggers the decode.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
