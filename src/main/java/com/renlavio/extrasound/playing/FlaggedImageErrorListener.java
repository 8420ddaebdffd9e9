package com.renlavio.extrasound.playing;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renlavio.extrasound.utils.NetworkUtils;

/**
 * Image request listener constructed with a flag.
 *
 * When loading fails while the network is available, the fragment's ad view is
 * updated with the given flag.
 */
class FlaggedImageErrorListener implements RequestListener<String, GlideDrawable> {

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
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }

    // -------------------------------------------------------------------------
    // Load failed
    // -------------------------------------------------------------------------

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        // Offline failures change nothing.
        if (NetworkUtils.isNetworkAvailable(fragment.context)) {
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
