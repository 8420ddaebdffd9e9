/*
 * A click listener whose onClick does nothing; its activity field is not read.
 */
package com.renlavio.extrasound.screen_ui;

import android.view.View;

class NoOpClickListener implements android.view.View.OnClickListener {
    final MainActivity activity;

    NoOpClickListener(MainActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View view) {
    }
}
