package com.renlavio.extrasound.playing;

import com.b.a.d.d.b.b_2;
import com.b.a.h.b.k;
import com.b.a.h.e;
import com.renlavio.extrasound.util.NetworkUtils;

/**
 * Image request listener constructed with a flag.
 *
 * When loading fails while the network is available, the fragment's ad view is
 * updated with the given flag.
 */
class FlaggedImageErrorListener implements e<String, b_2> {

    final PlayingFragment fragment;
    /**
     * Fixed at construction, unlike ImageErrorListener, which reads adSuppressed when the failure
     * happens.
     */
    final boolean flag;

    FlaggedImageErrorListener(PlayingFragment fragment, boolean flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    // -------------------------------------------------------------------------
    // Resource ready: nothing to do
    // -------------------------------------------------------------------------

    @Override
    public boolean a(b_2 resource, String model, k<b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }

    // -------------------------------------------------------------------------
    // Load failed
    // -------------------------------------------------------------------------

    @Override
    public boolean a(Exception e, String model, k<b_2> target, boolean isFirstResource) {
        // Offline failures change nothing.
        if (NetworkUtils.isConnected(fragment.context)) {
            if (flag) {
                // Unlike ImageErrorListener, an exception from this call is not caught here.
                fragment.updateAdView(true);
                return false;
            }

            fragment.updateAdView(false);
        }
        return false;
    }
}
