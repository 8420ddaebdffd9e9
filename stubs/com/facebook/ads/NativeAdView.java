// Stands in for com.facebook.ads.NativeAdView (Audience Network SDK), the template renderer of native ads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {

    /**
     * Only one of the SDK's template heights.
     */
    public enum Type {
        HEIGHT_300
    }

    private NativeAdView() {
    }

    // No native ad ever loads, so there is never one to render.
    public static View render(Context context, NativeAd nativeAd, Type type) {
        return null;
    }
}
