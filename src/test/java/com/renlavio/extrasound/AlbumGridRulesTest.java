/*
 * Builds a three-song library holding two albums of different years. It checks that the album grid
 * lists Alder Road before Birch Hall, while the recent views put the 2021 album first. The third
 * recent slot stays invisible, and pressing play on the first recent view starts that album's song
 * "Breeze".
 */
package com.renlavio.extrasound;

import android.view.View;

import com.renlavio.extrasound.screen_ui.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** AlbumTabFragment's recent views: the newest albums first, apart from the grid's own order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class AlbumGridRulesTest {

    /**
     * A fresh folder per test holds the songs file, so no test sees another's library.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void end() {
        // Stops the service and clears listeners and play-mode flags, statics that would otherwise
        // carry into the next test.
        AppHarness.endLeftovers();
    }

    @Test
    public void twoAlbumsShowNewestFirstAndItsPlayPlaysIt() throws Exception {
        File songs = dir.newFile("songs.txt");
        // Fields are separated by |, and the last is the year. Both Birch Hall songs are from 2021
        // against Alder Road's 2010, which makes Birch Hall the newest album.
        Files.write(songs.toPath(), Arrays.asList(
                "Zephyr|Ada Reed|Alder Road|/music/a/zephyr.mp3|100000|2010",
                "Calm|Bo Lind|Birch Hall|/music/b/calm.mp3|100000|2021",
                "Breeze|Bo Lind|Birch Hall|/music/b/breeze.mp3|100000|2021"));
        AppHarness.fillLibrary(songs);
        MainActivity main = AppHarness.launch();

        // The grid's order, checked beside the recent views to show the two orders differ.
        assertEquals(Arrays.asList("Alder Road", "Birch Hall"), LibraryTest.texts(main, R.id.tv_item_album__name));
        assertEquals(Arrays.asList("Birch Hall", "Alder Road"), LibraryTest.texts(main, R.id.tv_recent_view__big));
        // No third album: its place stays, empty.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.recent_hearder_track_frm__recent_view3).getVisibility());

        View newest = main.findViewById(R.id.recent_hearder_track_frm__recent_view1);
        // Uses clickStarting because this first play also starts the player service.
        LibraryTest.clickStarting(newest.findViewById(R.id.tv_recent_view__play));
        assertEquals("Breeze", AppHarness.playingTitle());
    }
}
