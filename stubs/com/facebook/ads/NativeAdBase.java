// Stands in for com.facebook.ads.NativeAdBase (Audience Network SDK). Ad services are not rebuilt: a load never
// yields an ad and reports "no fill" to the listener, later on the main thread, as the SDK does.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class NativeAdBase implements Ad {

    /**
     * Only NONE; the SDK also has ALL.
     */
    public enum MediaCacheFlag {
        NONE
    }

    private NativeAdListener adListener;

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The cache flag is ignored.
     */
    public void loadAd(MediaCacheFlag mediaCacheFlag) {
        final NativeAdListener listener = adListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NativeAdBase.this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }
}
