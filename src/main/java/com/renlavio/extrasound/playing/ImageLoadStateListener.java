package com.renlavio.extrasound.playing;

import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Image request listener that switches between the album art and the ad container.
 *
 * <ul>
 *   <li>Resource ready — hides {@code adContainer}, shows {@code albumArtView}.</li>
 *   <li>Load failed:
 *     <ul>
 *       <li>If {@code adSuppressed} is true, hides {@code adContainer} and shows
 *           {@code albumArtView}.</li>
 *       <li>Otherwise detaches {@code adView} from any parent, then puts it into
 *           {@code adContainer}, shows the container and hides {@code albumArtView}.</li>
 *     </ul>
 *   </li>
 * </ul>
 * All callbacks return false.
 */
class ImageLoadStateListener implements RequestListener<String, GlideDrawable> {

    final PlayingFragment fragment;

    ImageLoadStateListener(PlayingFragment fragment) {
        this.fragment = fragment;
    }

    // -------------------------------------------------------------------------
    // Image loaded successfully
    // -------------------------------------------------------------------------

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // A successful load always hides the ad container and shows album art, even if an ad view
        // exists.
        fragment.adContainer.setVisibility(View.GONE);
        fragment.albumArtView.setVisibility(View.VISIBLE);
        return false;
    }

    // -------------------------------------------------------------------------
    // Image failed to load
    // -------------------------------------------------------------------------

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        // Suppression takes priority over showing the ad, even when the image failed.
        if (fragment.adSuppressed) {
            fragment.adContainer.setVisibility(View.GONE);
            fragment.albumArtView.setVisibility(View.VISIBLE);
            return false;
        }

        // A view can have only one parent, and addView on a parented view throws
        // IllegalStateException, so adView is detached first.
        if (fragment.adView != null && fragment.adView.getParent() != null) {
            ((ViewGroup) fragment.adView.getParent()).removeView(fragment.adView);
        }

        // When adView is null, the visibility is left unchanged on failure.
        if (fragment.adView != null && fragment.adView.getParent() == null) {
            // Clearing first keeps the container to a single child.
            fragment.adContainer.removeAllViews();
            fragment.adContainer.setVisibility(View.VISIBLE);
            fragment.albumArtView.setVisibility(View.GONE);
            fragment.adContainer.addView(fragment.adView);
        }

        return false;
    }
}
