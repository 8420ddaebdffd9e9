/*
 * One callback that receives a loaded bitmap, or null, from either image task.
 */
package com.renlavio.extrasound.image;

import android.graphics.Bitmap;

/**
 * Result of AlbumArtTask and DecodeResourceTask, on the main thread; null when nothing was loaded.
 */
public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
