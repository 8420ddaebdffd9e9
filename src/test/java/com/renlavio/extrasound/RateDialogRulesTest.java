/*
 * Walks the rating dialog to the store. The play count is raised in preferences before launch. A
 * tap on the first song and the playback service's start then bring up the dialog. A five-star
 * rating must start a VIEW intent for the app's market page.
 */
package com.renlavio.extrasound;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.RatingBar;

import com.renlavio.extrasound.screen_ui.MainActivity;
import com.renlavio.extrasound.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateDialogRulesTest extends ExampleLibraryTest {

    /** Four or five stars send the user to the store (AppServicesTest sends two to the feedback mail). */
    @Test
    public void highRatingOpensTheStore() {
        // Three counted actions in earlier sessions: the next song start shows the dialog.
        for (int i = 0; i < 3; i++) {
            PrefUtils.increasePlayCount(RuntimeEnvironment.getApplication());
        }
        MainActivity main = AppHarness.launch();
        ((RecyclerView) main.findViewById(R.id.rcv_fragment_songs__songs)).getChildAt(0).performClick();
        AppHarness.startService();
        AppHarness.idle(300);
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.rtb_rate__stars)).setRating(5);
        // Setting the rating alone, with no button pressed, must already have started the store
        // activity.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.renlavio.extrasound"), store.getData());
    }
}
