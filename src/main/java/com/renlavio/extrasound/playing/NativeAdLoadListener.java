package com.renlavio.extrasound.playing;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

/**
 * Handles Facebook native ad loading for {@link PlayingFragment}.
 *
 * When the ad has loaded and no ad view exists yet, the ad view is rendered,
 * detached from any previous parent and placed in the ad container, which replaces
 * the album art. The other listener methods are empty.
 */
class NativeAdLoadListener implements NativeAdListener {

    final PlayingFragment fragment;

    NativeAdLoadListener(PlayingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * All other events are ignored. After an error adView stays null, so a later onAdLoaded can
     * still render.
     */
    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        try {
            // Only the first loaded ad is rendered. Later loads keep the existing view.
            if (fragment.adView == null) {
                // render the ad view from the loaded ad
                fragment.adView = NativeAdView.render(fragment.context, fragment.nativeAd, NativeAdView.Type.HEIGHT_300);

                // if the new view already has a parent, detach it
                if (fragment.nativeAd.isAdLoaded() && fragment.adView != null && fragment.adView.getParent() != null) {
                    ((ViewGroup) fragment.adView.getParent()).removeView(fragment.adView);
                }

                // if the view is unparented, place it in the ad container
                if (fragment.adView != null && fragment.adView.getParent() == null) {
                    // The container is cleared first so it holds only this ad view. Album art is
                    // hidden because the ad takes its place.
                    fragment.adContainer.removeAllViews();
                    fragment.adContainer.setVisibility(View.VISIBLE);
                    fragment.albumArtView.setVisibility(View.GONE);
                    fragment.adContainer.addView(fragment.adView);
                }
            }
        } catch (Exception e) {
            // A failure part way through is printed and leaves whatever view and visibility state
            // was reached.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
