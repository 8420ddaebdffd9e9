/*
 * Updates the main activity as ads progress. onRequest starts the "ads_in_app" request through
 * AdsUtils. onLoading and onLoaded show and hide the progress bar when it exists and the activity
 * is not finishing. onResult refreshes the content fragment.
 */
package com.renlavio.extrasound.screen_ui;

import android.app.Activity;
import android.view.View;

import com.renlavio.extrasound.utils.AdsCallback;
import com.renlavio.extrasound.utils.AdsUtils;

class InterstitialAdListener implements AdsCallback {
    final MainActivity activity;

    InterstitialAdListener(MainActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onRequest() {
        AdsUtils.request(activity, "ads_in_app");
    }

    @Override
    public void onLoading(Activity activity1) {
        if (activity.progressBar != null && !activity.isFinishing())
            activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(Activity activity1, String s) {
        activity.refreshContentFragment();
    }

    @Override
    public void onLoaded(Activity activity1) {
        if (activity.progressBar != null && !activity.isFinishing())
            activity.progressBar.setVisibility(View.GONE);
    }
}
