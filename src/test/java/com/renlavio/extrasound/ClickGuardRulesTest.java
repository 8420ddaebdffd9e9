/*
 * Checks ClickGuard's 500 ms window on the Robolectric clock. pastEarlierTaps moves past earlier
 * tests' taps, so the first call passes. A call 499 ms later is refused, and one a further 1 ms
 * on, 500 ms after the first, passes.
 */
package com.renlavio.extrasound;

import com.renlavio.extrasound.utils.ClickGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ClickGuardRulesTest {

    /** A tap within 500 ms of the last one that passed is ignored; an ignored tap does not restart the window. */
    @Test
    public void repeatWithinTheWindowIsIgnoredAndTheNextAfterItPasses() {
        AppHarness.pastEarlierTaps();
        assertTrue(ClickGuard.isClickAllowed());
        ShadowSystemClock.advanceBy(Duration.ofMillis(499));
        assertFalse(ClickGuard.isClickAllowed());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertTrue(ClickGuard.isClickAllowed());
    }
}
