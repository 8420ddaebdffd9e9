/*
 * Shows or hides the banner container depending on whether an AdMob ad loaded, so a failed request
 * leaves no empty strip on screen. The other ad events have no effect here.
 */
package com.renlavio.extrasound.playing;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class AdMobListener extends AdListener {
    private final MainContentFragment owner;

    private final LinearLayout bannerLayout;

    AdMobListener(MainContentFragment owner, LinearLayout bannerLayout) {
        this.owner = owner;
        this.bannerLayout = bannerLayout;
    }

    @Override
    public void onAdLoaded() {
        // The container can be null when loadAdMobBanner was given none; then only the ad itself
        // is loaded and nothing is shown or hidden.
        if (bannerLayout != null) bannerLayout.setVisibility(LinearLayout.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (bannerLayout != null) bannerLayout.setVisibility(LinearLayout.GONE);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {
    }


}
