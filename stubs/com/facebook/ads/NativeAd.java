// Stands in for com.facebook.ads.NativeAd (Audience Network SDK); the loading is in NativeAdBase.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {

    /**
     * Context and placementId are ignored.
     */
    public NativeAd(Context context, String placementId) {
    }
}
