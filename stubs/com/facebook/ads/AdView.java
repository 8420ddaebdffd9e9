// Stands in for com.facebook.ads.AdView (Audience Network SDK), a banner view. Ad services are not rebuilt:
// a load never yields an ad and reports "no fill" to the listener, later on the main thread, as the SDK does.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    /**
     * placementId and adSize are ignored; the SDK's banner uses them for its request and height.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        final AdListener listener = adListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(AdView.this, AdError.NO_FILL);
            }
        });
    }

    // A destroyed banner reports nothing more.
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
