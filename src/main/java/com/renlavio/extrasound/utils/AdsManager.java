/*
 * Keeps one static AdsCallback between calls. loadAds stores it, showFullscreen answers it at once
 * with the given placement, and release clears it. The callback serves one screen at a time, so a
 * later loadAds redirects the next result.
 */
package com.renlavio.extrasound.utils;

import android.app.Activity;

/**
 * The app's ad flow. Ad services are not rebuilt, so no ad is ever loaded: a fullscreen request goes
 * straight on to the result, and an interstitial shows nothing.
 */
public class AdsManager {
    // The callback of the latest loadAds; the only way back to the screen that asked.
    private static AdsCallback callback;

    /**
     * Only the callback is kept from the arguments, and it replaces any earlier one.
     */
    public static void loadAds(Activity activity, int requestCode, String firstId, String secondId, String thirdId,
                               boolean showAds, boolean enabled, AdsCallback adsCallback) {
        callback = adsCallback;
    }

    /**
     * With no ad to show, the stored callback gets its result at once. Without one (billing never
     * answered) this throws, and the caller's catch goes on by itself.
     */
    public static void showFullscreen(Activity activity, String placement) {
        if (callback == null) {
            throw new IllegalStateException("loadAds gave no callback");
        }
        // The result goes to whichever screen called loadAds last, with the activity passed here.
        callback.onResult(activity, placement);
    }

    /**
     * No ad to show. It must not call onResult: that would reopen the detail the user just left.
     */
    public static void showInterstitial(Activity activity, String placement) {
    }

    // Drops the callback, which holds the activity.
    public static void release() {
        callback = null;
    }
}
