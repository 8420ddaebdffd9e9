package com.renlavio.extrasound.playing;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renlavio.extrasound.utils.NetworkUtils;

/**
 * Image request listener for the main background image.
 *
 * When loading fails while the network is available, the fragment's ad view is
 * updated, using the fragment's ad-suppression flag to choose the argument.
 */
class ImageErrorListener implements RequestListener<String, GlideDrawable> {

    final PlayingFragment fragment;

    ImageErrorListener(PlayingFragment fragment) {
        this.fragment = fragment;
    }

    // -------------------------------------------------------------------------
    // Resource ready: nothing to do
    // -------------------------------------------------------------------------

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }

    // -------------------------------------------------------------------------
    // Load failed
    // -------------------------------------------------------------------------

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        // Only a failure while the network is connected touches the ad view; offline failures
        // leave it as it is.
        if (NetworkUtils.isNetworkAvailable(fragment.context)) {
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
