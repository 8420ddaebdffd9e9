/*
 * Returns the current display width in pixels, as the context's resources report it.
 */
package com.renlavio.extrasound.utils;

import android.content.Context;

public class DisplayUtils {

    /**
     * Width of the screen in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
