/*
 * Launches the main screen over a library filled from a songs file and prints a text picture of
 * it. The picture shows the pager's tab titles with the current one in brackets and how many track
 * rows are laid out against the adapter's total. It then lists each row's texts and the mini
 * player's song and artist. It asserts nothing; only the printed output matters.
 */
package com.renlavio.extrasound;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavio.extrasound.screen_ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start command (README): runs the app under Robolectric with the media library filled from the songs
 * file named by -Dsongs, and prints what the main screen shows. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Without -Dsongs the example songs file is used, and the library is filled before the
        // activity starts.
        AppHarness.fillLibrary(new File(System.getProperty("songs", AppHarness.EXAMPLE_SONGS.getPath())));
        MainActivity main = AppHarness.launch();
        ViewPager pager = main.findViewById(R.id.viewpage);
        StringBuilder out = new StringBuilder("\n== Main screen\nTabs:");
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // With titles A and B and item 0 current this appends " [A] B".
            out.append(i == pager.getCurrentItem() ? " [" : " ").append(pager.getAdapter().getPageTitle(i))
                    .append(i == pager.getCurrentItem() ? "]" : "");
        }
        RecyclerView tracks = pager.findViewById(R.id.rcv_fragment_songs__songs);
        // getChildCount counts only the rows laid out in the tall test screen, while the adapter
        // counts every song, giving e.g. "9 of 40".
        out.append("\nTracks (").append(tracks.getChildCount()).append(" of ")
                .append(tracks.getAdapter().getItemCount()).append(" on screen):\n");
        for (int i = 0; i < tracks.getChildCount(); i++) {
            out.append("  ").append(texts(tracks.getChildAt(i))).append('\n');
        }
        out.append("Mini player: ").append(((TextView) main.findViewById(R.id.tv_activity_main__name_song)).getText())
                .append(" / ").append(((TextView) main.findViewById(R.id.tv_activity_main__name_artist)).getText());
        System.out.println(out);
    }

    /**
     * Collects a view's texts depth-first: a TextView gives its whole text, and a group joins its
     * children's non-empty texts with " - ". Any other view gives an empty string. A row holding
     * "X", an empty TextView and "Y" gives "X - Y".
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                if (!t.isEmpty()) s.append(s.length() > 0 ? " - " : "").append(t);
            }
        }
        return s.toString();
    }
}
