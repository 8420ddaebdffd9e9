/*
 * One callback that receives BlurTask's result.
 */
package com.renlavio.extrasound.image;

import android.graphics.Bitmap;

/**
 * Result of BlurTask, on the main thread.
 */
public interface BlurCallback {
    void onBlurred(Bitmap bitmap);
}
