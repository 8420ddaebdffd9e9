/*
 * Robolectric tests of opening an album online from the main screen, with and without an answer
 * from the billing service. The first test makes billing's bind intent unbindable and releases
 * AdsManager's statics. It then expects the album's detail fragment shown and an error logged
 * under "load ads error". The second expects the album opened with no such log, and after Back the
 * detail is removed while the content fragment shows again.
 */
package com.renlavio.extrasound;

import android.support.v4.app.FragmentManager;

import com.renlavio.extrasound.screen_ui.MainActivity;
import com.renlavio.extrasound.utils.AdsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AdsManager with no ad to show, as the main screen uses it when an album is opened online. */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerRulesTest extends ExampleLibraryTest {

    /** No Play Store: billing never answers, loadAds never gives a callback, and onRefresh's catch opens the album. */
    @Test
    public void withoutCallbackFullscreenThrowsAndTheCatchOpensTheAlbum() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        // As in a new process: the screens of earlier tests left theirs.
        AdsManager.release();
        // Launched after the bind is refused and the statics are cleared, so this launch is the
        // first to set up AdsManager.
        MainActivity main = AppHarness.launch();
        openAlbum(main);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("FRG_DETAIL_ITEM").isVisible());
        assertFalse(ShadowLog.getLogsForTag("load ads error").isEmpty());
    }

    /** With billing's callback the album opens through onResult; on the way back the interstitial must not reopen it. */
    @Test
    public void withCallbackFullscreenHandsOnAndTheInterstitialDoesNot() {
        // Binding is allowed here, so billing's callback arrives during launch.
        MainActivity main = AppHarness.launch();
        openAlbum(main);
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("FRG_DETAIL_ITEM").isVisible());
        assertTrue(ShadowLog.getLogsForTag("load ads error").isEmpty());
        main.onBackPressed();
        // 1500 ms lets the back transition and any work it posts finish before the fragments are
        // checked.
        AppHarness.idle(1500);
        // Removed, though the back stack keeps it.
        assertFalse(fm.findFragmentByTag("FRG_DETAIL_ITEM").isAdded());
        assertTrue(fm.findFragmentByTag("FRG_CONTENT").isVisible());
    }

    private static void openAlbum(MainActivity main) {
        // Taps the album row whose name text is "Night Freight" in the album grid.
        LibraryTest.click(LibraryTest.row(main, R.id.tv_item_album__name, "Night Freight"));
    }
}
