/*
 * One static timestamp is shared across the app, so a tap on any screen blocks taps everywhere.
 */
package com.renlavio.extrasound.utils;

import android.os.SystemClock;

/**
 * Drops repeated taps: a tap passes only when the last one that passed is at least DELAY ms old.
 */
public class ClickGuard {
    private static final long DELAY = 500;

    // Starts a whole DELAY back, so the very first tap passes whatever the clock reads.
    private static long lastClick = -DELAY;

    public static boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        // Taps at 1000, 1300 and 1500 ms pass, fail and pass. A refused tap leaves lastClick
        // unchanged.
        if (now - lastClick < DELAY) {
            return false;
        }
        lastClick = now;
        return true;
    }
}
