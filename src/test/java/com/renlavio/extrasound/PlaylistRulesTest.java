/*
 * Drives the create-playlist dialog from the main screen's playlist list. A blank name and an
 * existing name are each refused with the un_created_playlist toast while the dialog stays open. A
 * fresh name, confirmed and then added with no song picked, becomes the only name the list shows.
 * Clicking the list's first child opens the dialog, and ShadowDialog.getLatestDialog hands it back
 * for typing and pressing OK.
 */
package com.renlavio.extrasound;

import android.app.Dialog;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renlavio.extrasound.screen_ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** PlaylistUtils.createPlaylist as the create-playlist dialog uses it, and the search screen that follows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class PlaylistRulesTest extends ExampleLibraryTest {

    @Test
    public void emptyOrExistingNameCreatesNothing() {
        // Seeded before launch so the duplicate check has a name to match; it is also the one row
        // the final count of 1 expects.
        LibraryTest.addPlaylist("Road Trip");
        MainActivity main = AppHarness.launch();
        ViewGroup list = main.findViewById(R.id.rcv_fragment_playlist__playlists);
        LibraryTest.click(list.getChildAt(0));
        Dialog create = ShadowDialog.getLatestDialog();
        EditText name = create.findViewById(R.id.edt_create_playlist__name);
        // " Road Trip " differs from the seeded name only by surrounding spaces, yet both rounds
        // expect the same refusal.
        for (String refused : new String[]{"  ", " Road Trip "}) {
            // Clears earlier toasts so the assertion reads this round's toast, not the previous
            // round's.
            ShadowToast.reset();
            name.setText(refused);
            LibraryTest.click(create.findViewById(R.id.tv_create_playlist__ok));
            assertEquals(main.getString(R.string.un_created_playlist), ShadowToast.getTextOfLatestToast());
            // The dialog must survive a refusal, since the second round types into this same
            // dialog.
            assertTrue(create.isShowing());
        }
        // Still just the one playlist.
        try (Cursor c = main.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists._ID}, null, null, null)) {
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void newPlaylistLeftEmptyIsListedAtOnce() {
        MainActivity main = AppHarness.launch();
        ViewGroup list = main.findViewById(R.id.rcv_fragment_playlist__playlists);
        LibraryTest.click(list.getChildAt(0));
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.edt_create_playlist__name)).setText("Road Trip");
        LibraryTest.click(create.findViewById(R.id.tv_create_playlist__ok));
        // Add with no song picked goes home like any other pick.
        LibraryTest.click(main.findViewById(R.id.tv_frg_search__add));
        // The list is read straight after the click with no extra wait, so the new row must
        // already be bound.
        assertEquals(Collections.singletonList("Road Trip"), LibraryTest.texts(list, R.id.tv_item_playlist__name));
    }
}
