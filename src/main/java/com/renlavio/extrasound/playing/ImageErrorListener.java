package com.renlavio.extrasound.playing;

import com.b.a.d.d.b.b_2;
import com.b.a.h.b.k;
import com.b.a.h.e;
import com.renlavio.extrasound.util.NetworkUtils;

/**
 * Image request listener for the main background image.
 *
 * When loading fails while the network is available, the fragment's ad view is
 * updated, using the fragment's ad-suppression flag to choose the argument.
 */
class ImageErrorListener implements e<String, b_2> {

    final PlayingFragment fragment;

    ImageErrorListener(PlayingFragment fragment) {
        this.fragment = fragment;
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
        // Only a failure while the network is connected touches the ad view; offline failures
        // leave it as it is.
        if (NetworkUtils.isConnected(fragment.context)) {
            // adSuppressed is read when the failure happens, not when the listener is built. An
            // exception from the true call is printed and dropped.
            if (fragment.adSuppressed) {
                try {
                    fragment.updateAdView(true);
                    return false;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return false;
                }
            }
            // Reached only when ads are not suppressed.
            fragment.updateAdView(false);
        }
        // Both callbacks always return false.
        return false;
    }
}
