/*
 * Offers one static entry point for a placement's ad settings, which returns at once without
 * storing anything.
 */
package com.renlavio.extrasound.ads;

import android.content.Context;

public class AdConfig {

    /**
     * Default ad settings of a placement. Ad services are not rebuilt and nothing reads these
     * defaults back, so they are not kept.
     */
    public static void setDefaultAds(Context context, String placement, String network, String unitId,
                                     int a, int b, int c, int d, int e, int f) {
    }
}
