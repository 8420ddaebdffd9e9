/*
 * The steps of an ad request as the screen sees them. In AdsManager, only onResult is called, from
 * showFullscreen.
 */
package com.renlavio.extrasound.utils;

import android.app.Activity;

/**
 * What AdsManager tells the activity: a request, a load starting and ending, and the result that
 * lets the screen go on.
 */
public interface AdsCallback {
    void onRequest();

    void onLoading(Activity activity);

    void onResult(Activity activity, String placement);

    void onLoaded(Activity activity);
}
