/*
 * Starts MainActivity from the splash screen, then finishes the splash so it is not left on the
 * back stack.
 */
package com.renlavio.extrasound.screen_ui;

import android.content.Intent;

class SplashNavigator implements Runnable {
    final SplashActivity activity;

    SplashNavigator(SplashActivity activity) {
        this.activity = activity;

    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);

        activity.finish();
    }
}
