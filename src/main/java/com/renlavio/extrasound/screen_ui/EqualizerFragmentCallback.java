/*
 * Closes the equalizer fragment and then counts plays toward the rating prompt. It removes the
 * fragment tagged FRG_EQUALIZER with a slide animation and records which screen is now current.
 * Unless the user has rated, it either shows the rate dialog when the play count reaches the
 * activity's threshold or raises the count.
 */
package com.renlavio.extrasound.screen_ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renlavio.extrasound.R;
import com.renlavio.extrasound.constants.AppConstants;
import com.renlavio.extrasound.playing.ActionCallback;
import com.renlavio.extrasound.utils.PrefUtils;

class EqualizerFragmentCallback implements ActionCallback {

    final MainActivity activity;

    EqualizerFragmentCallback(MainActivity activity) {

        this.activity = activity;

    }

    @Override
    public void run() {

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.anim_in_from_right_style1, R.anim.anim_out_to_left);
        Fragment fragment = fm.findFragmentByTag("FRG_EQUALIZER");

        if (fragment != null)
            ft.remove(fragment);
        // The detail screen counts as current whenever detailItem is set; otherwise the content
        // screen does.
        AppConstants.currentFragment = activity.detailItem == null ? "FRG_CONTENT" : "FRG_DETAIL_ITEM";
        ft.commit();

        if (!PrefUtils.isRated(activity)) {

            // A threshold of -1 turns the prompt off. Otherwise the dialog appears only when the
            // stored count equals the threshold exactly; for example, a threshold of 5 shows it on
            // the call that finds a count of 5.
            if (activity.rateDialogCount != -1L && PrefUtils.getPlayCount(activity) == activity.rateDialogCount) {

                activity.showRateDialog();
            } else {
                PrefUtils.increasePlayCount(activity);
            }
        }
    }
}
