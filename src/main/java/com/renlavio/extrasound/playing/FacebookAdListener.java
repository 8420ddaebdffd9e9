/*
 * Handles Facebook banner events for a MainContentFragment. Only an error does anything: it
 * replaces the failed Facebook banner with an AdMob banner in the same container.
 */
package com.renlavio.extrasound.playing;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.renlavio.extrasound.utils.AdIdProvider;

class FacebookAdListener implements AdListener {
    private final MainContentFragment owner;

    FacebookAdListener(MainContentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    // Falls back to an AdMob banner when the Facebook banner fails.
    @Override
    public void onError(Ad ad, AdError adError) {
        try {
            // Dropping the reference and clearing the container removes the failed banner before
            // the replacement goes in.
            owner.facebookBanner = null;
            owner.bannerContainer.removeAllViews();

            owner.adMobBanner = new AdView(owner.getContext());
            owner.adMobBanner.setAdSize(AdSize.BANNER);


            String id = AdIdProvider.decode("", "");
            // The unit id has to be set before loadAdMobBanner, which adds the view and starts the
            // request.
            owner.adMobBanner.setAdUnitId(id);

            owner.loadAdMobBanner(owner.bannerContainer);


        } catch (Exception ex) {
            // A failure is only logged, so the container may be left empty.
            ex.printStackTrace();
        }

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }


}
