/*
 * Tests that with no active network, tapping a folder or a playlist opens its detail fragment at
 * once, and checks what each detail lists. The library holds two songs, one in /music/mix and one
 * in its live subfolder, plus a playlist of both. The open helper taps a row, reads the detail's
 * title and song names, then goes Back so the next open starts from the tabs.
 */
package com.renlavio.extrasound;

import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.renlavio.extrasound.screen_ui.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Offline, the tabs open an item's DetailFragment at once (online, through the ad flow, is taken by
 * LibraryTest.artistPlaysAndOpensItsDetail and AppServicesTest.unpaidRequestsAdsAndCarriesOnWhenNoneIsServed). The detail reads the item's songs as the stores group them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class DetailOpenRulesTest {

    /**
     * A fresh folder per test holds the songs file.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void end() {
        // Stops the service and clears static listeners and play flags left by this test.
        AppHarness.endLeftovers();
    }

    @Test
    public void offlineFolderAndPlaylistOpenAtOnce() throws Exception {
        File songs = dir.newFile("songs.txt");
        Files.write(songs.toPath(), Arrays.asList(
                "Top Deck|Ada Reed|Harbour|/music/mix/top_deck.mp3|100000|2019",
                "Deep Room|Ada Reed|Harbour|/music/mix/live/deep_room.mp3|100000|2019"));
        AppHarness.fillLibrary(songs);
        // The playlist's order is Deep Room then Top Deck, and the detail is expected to keep that
        // order rather than sort by title.
        LibraryTest.addPlaylist("Road Trip", "Deep Room", "Top Deck");
        // Set before launch, so the app sees no network from its start.
        offline();
        MainActivity main = AppHarness.launch();
        // A folder holds only the songs directly in it; a subfolder is a folder of its own.
        assertEquals(Arrays.asList("/music/mix", "/music/mix/live"), LibraryTest.texts(main, R.id.tv_item_folder__name));
        // Only Top Deck, since deep_room.mp3 sits in the live subfolder.
        assertEquals(Arrays.asList("/music/mix", "Top Deck"),
                open(main, LibraryTest.row(main, R.id.tv_item_folder__name, "/music/mix")));
        assertEquals(Arrays.asList("Road Trip", "Deep Room", "Top Deck"),
                open(main, LibraryTest.row(main, R.id.tv_item_playlist__name, "Road Trip")));
    }

    private static void offline() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes NetworkUtils.isNetworkAvailable return false.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Taps the item; returns the opened detail's title and songs, then goes home again. */
    private static List<String> open(MainActivity main, View item) {
        LibraryTest.click(item);
        Fragment opened = main.getSupportFragmentManager().findFragmentByTag("FRG_DETAIL_ITEM");
        // The message names the failure when the tap opened nothing or the detail is not visible.
        assertTrue("no detail opened", opened != null && opened.isVisible());
        View detail = opened.getView();
        List<String> shown = new ArrayList<>();
        shown.add(((TextView) detail.findViewById(R.id.tv_frg_detail__name)).getText().toString());
        shown.addAll(LibraryTest.texts(detail, R.id.tv_item_song__name));
        main.onBackPressed();
        // Back plus a 600 ms idle returns to the tabs, so the caller can find and tap the next
        // row.
        AppHarness.idle(600);
        return shown;
    }
}
