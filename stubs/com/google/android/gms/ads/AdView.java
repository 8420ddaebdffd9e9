// Stands in for com.google.android.gms.ads.AdView (play-services-ads before 20.0), a banner view. Ad services are
// not rebuilt: a load never yields an ad and reports ERROR_CODE_NO_FILL to the listener, later on the main
// thread, as the SDK does.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    // With no ad server there is nothing to size or address; the banner stays empty.
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads even with no size or ad unit id set, where the SDK throws IllegalStateException.
     */
    public void loadAd(AdRequest adRequest) {
        final AdListener listener = adListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
