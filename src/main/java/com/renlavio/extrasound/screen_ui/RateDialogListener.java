/*
 * Routes a star count to MainActivity. The three low counts all call sendFeedbackEmail. The two
 * high counts first store the wall-clock time in storeOpenedAt and then call openPlayStore.
 */
package com.renlavio.extrasound.screen_ui;

import com.renlavio.extrasound.rating.RatingListener;

/**
 * One to three stars open the feedback email. Four or five stars open the store.
 */
class RateDialogListener implements RatingListener {
    final MainActivity activity;

    RateDialogListener(MainActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onOneStar() {
        activity.sendFeedbackEmail();
    }

    @Override
    public void onTwoStars() {
        activity.sendFeedbackEmail();
    }

    @Override
    public void onThreeStars() {
        activity.sendFeedbackEmail();
    }

    @Override
    public void onFourStars() {
        // Records when the user left for the store.
        activity.storeOpenedAt = System.currentTimeMillis();
        activity.openPlayStore();
    }

    @Override
    public void onFiveStars() {
        // Same two steps as four stars, with the time stored before the store opens.
        activity.storeOpenedAt = System.currentTimeMillis();
        activity.openPlayStore();
    }
}
