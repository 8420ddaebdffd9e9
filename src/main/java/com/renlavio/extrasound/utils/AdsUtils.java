/*
 * request returns at once without doing anything for the given placement key.
 */
package com.renlavio.extrasound.utils;

import android.app.Activity;

public class AdsUtils {

    /**
     * Asks for the ads of a placement. Ad services are not rebuilt, so there is no one to ask.
     */
    public static void request(Activity activity, String key) {
    }
}
