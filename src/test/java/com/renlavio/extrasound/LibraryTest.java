/*
 * Drives the library screens as a user would: a test taps views, lets the main looper's clock run
 * so the app's posted and delayed work completes, then reads the shown views or the media
 * library's content provider. AppHarness launches MainActivity, moves the clock and reports the
 * playing title. The static helpers here are shared with the playback tests. Taps that may start
 * the music service go through clickStarting and all others through click. texts and row see only
 * views that are shown.
 */
package com.renlavio.extrasound;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Audio.Media;
import android.provider.MediaStore.Audio.Playlists;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavio.extrasound.screen_ui.MainActivity;
import com.renlavio.extrasound.screen_ui.SplashActivity;
import com.renlavio.extrasound.ui_service.Service_MusicPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, the library tabs, details, playlists, favourites and search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp") // tall enough for the lists to show every row
public class LibraryTest extends ExampleLibraryTest {

    @Test
    public void launchOpensMainScreenTwoSecondsAfterGrant() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric records a permission request as a started activity with this action, so this
        // proves the splash asked for permissions as soon as it was set up.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        AppHarness.grantAsked(splash);
        // The two idles pin the delay to exactly 2000 ms after the grant: at 1999 ms nothing has
        // started, and one millisecond later MainActivity has.
        AppHarness.idle(1999);
        assertNull(shadowOf(splash).getNextStartedActivity());
        AppHarness.idle(1);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tabsListTheLibrary() {
        // With no titles this leaves an empty playlist, which the Playlist tab must still list.
        addPlaylist("Road Trip");
        MainActivity main = AppHarness.launch();

        ViewPager pager = main.findViewById(R.id.viewpage);
        int[] radios = {R.id.rdbPlaylist, R.id.rdbTracks, R.id.rdbAlbum, R.id.rdbArtists, R.id.rdbFolder};
        // Going from the last radio back to the first, every click moves the pager to a new page,
        // whose number must equal the radio's index: Folder 4 down to Playlist 0.
        for (int i = radios.length - 1; i >= 0; i--) {
            click(main.findViewById(radios[i]));
            assertEquals(i, pager.getCurrentItem());
        }
        assertEquals(Collections.singletonList("Road Trip"), texts(main, R.id.tv_item_playlist__name));
        assertEquals(Arrays.asList("Amber Static", "Copper Engines", "Harbour Lights", "Low Tide Letters",
                "Paper Satellites", "Salt and Cedar", "Signal Fires", "Slow Orbit"), texts(main, R.id.tv_item_song__name));
        assertEquals(Arrays.asList("Night Freight", "Quiet Machines", "Tidewater"), texts(main, R.id.tv_item_album__name));
        // The three newest albums, newest first.
        assertEquals(Arrays.asList("Quiet Machines", "Night Freight", "Tidewater"), texts(main, R.id.tv_recent_view__big));
        assertEquals(Arrays.asList("Mira Vale", "Osku Rainer", "The Lantern Fold"), texts(main, R.id.tv_item_artist__name));
        assertEquals(Arrays.asList("/music/Mira Vale", "/music/Various"), texts(main, R.id.tv_item_folder__name));
    }

    @Test
    public void artistPlaysAndOpensItsDetail() {
        MainActivity main = AppHarness.launch();
        View artist = row(main, R.id.tv_item_artist__name, "Osku Rainer");
        // The row's play icon starts Amber Static, the first of the artist's three songs listed in
        // the detail below; clickStarting is needed because no service runs yet.
        clickStarting(artist.findViewById(R.id.tv_item_artist__play));
        assertEquals("Amber Static", AppHarness.playingTitle());

        // Online (Robolectric's default network): through MainActivity's ad flow, which shows no ad.
        click(artist);
        // The detail screen is a fragment found by this tag once the tap's work has run.
        View detail = main.getSupportFragmentManager().findFragmentByTag("FRG_DETAIL_ITEM").getView();
        assertEquals("Osku Rainer", ((TextView) detail.findViewById(R.id.tv_frg_detail__name)).getText().toString());
        assertEquals(Arrays.asList("Amber Static", "Paper Satellites", "Slow Orbit"), texts(detail, R.id.tv_item_song__name));
        click(row(detail, R.id.tv_item_song__name, "Slow Orbit"));
        assertEquals("Slow Orbit", AppHarness.playingTitle());
    }

    @Test
    public void playlistCreatedFilledFromSearchAndDeleted() {
        MainActivity main = AppHarness.launch();
        View list = main.findViewById(R.id.rcv_fragment_playlist__playlists);
        // The list's first child opens the create dialog.
        click(((ViewGroup) list).getChildAt(0));
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.edt_create_playlist__name)).setText("Road Trip");
        // OK creates the playlist and closes the dialog, and the app then moves to the search
        // screen to pick its songs.
        click(create.findViewById(R.id.tv_create_playlist__ok));
        assertFalse(create.isShowing());

        View search = main.getSupportFragmentManager().findFragmentByTag("FRG_AllSONG").getView();
        // Rows tapped here are what the add button puts in the playlist.
        click(row(search, R.id.tv_item_song__name, "Signal Fires"));
        click(row(search, R.id.tv_item_song__name, "Copper Engines"));
        click(search.findViewById(R.id.tv_frg_search__add));
        // Stored in list order, not tap order: Signal Fires was tapped first, yet Copper Engines
        // has the lower play order.
        assertEquals(Arrays.asList("Copper Engines", "Signal Fires"), playlistSongs("Road Trip"));
        assertEquals(Collections.singletonList("Road Trip"), texts(list, R.id.tv_item_playlist__name));

        click(row(list, R.id.tv_item_playlist__name, "Road Trip").findViewById(R.id.tv_item_playlist__delete));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // null means the playlist row itself is gone from the media library, not merely emptied.
        assertNull(playlistSongs("Road Trip"));
        assertEquals(Collections.emptyList(), texts(list, R.id.tv_item_playlist__name));
    }

    @Test
    public void favouritesFromTheHeart() {
        MainActivity main = AppHarness.launch();
        // Before any song has played the heart goes on and off and keeps nothing.
        click(main.findViewById(R.id.lnl_activity_main__bottom));
        ImageView heart = main.findViewById(R.id.img_frm_playing__add_favorite);
        click(heart);
        click(heart);
        assertNull(playlistSongs("Favorites"));
        main.onBackPressed();
        // The settings icon opens the favourites screen, which with nothing kept shows its empty
        // text and hides play-all.
        click(main.findViewById(R.id.img_frg_main__setting));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_fragment_favorote__no_favorite).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_fragment_favorote__play_all).getVisibility());
        main.onBackPressed();
        AppHarness.idle(600);

        clickStarting(row(main, R.id.tv_item_song__name, "Harbour Lights"));
        click(main.findViewById(R.id.lnl_activity_main__bottom));
        click(heart);
        // Next moves the heart to Low Tide Letters, so the second tap adds that song, and level 1
        // shows the heart on for it.
        click(main.findViewById(R.id.iv_play_song__next));
        click(heart);
        assertEquals(1, heart.getDrawable().getLevel());
        assertEquals(Arrays.asList("Harbour Lights", "Low Tide Letters"), playlistSongs("Favorites"));

        main.onBackPressed();
        click(main.findViewById(R.id.img_frg_main__setting));
        // The favourites screen, tagged Favourite, lists the songs in the Favorites playlist's
        // order.
        View favourites = main.getSupportFragmentManager().findFragmentByTag("Favourite").getView();
        assertEquals(Arrays.asList("Harbour Lights", "Low Tide Letters"), texts(favourites, R.id.tv_item_song__name));
        click(favourites.findViewById(R.id.tv_fragment_favorote__play_all));
        assertEquals("Harbour Lights", AppHarness.playingTitle());
        click(row(favourites, R.id.tv_item_song__name, "Low Tide Letters"));
        assertEquals("Low Tide Letters", AppHarness.playingTitle());

        // The heart now belongs to Low Tide Letters, so this tap removes it and leaves Harbour
        // Lights alone.
        click(heart);
        assertEquals(0, heart.getDrawable().getLevel());
        assertEquals(Collections.singletonList("Harbour Lights"), playlistSongs("Favorites"));
    }

    @Test
    public void searchThenPlayAResult() {
        MainActivity main = AppHarness.launch();
        click(main.findViewById(R.id.img_frg_main__img_search));
        View search = main.getSupportFragmentManager().findFragmentByTag("FRG_AllSONG").getView();
        EditText input = search.findViewById(R.id.edt_frg_search__input);
        // Lower-case orbit still finds Slow Orbit, so matching ignores case.
        input.setText("orbit");
        // The keyboard's search action runs the search; the 100 ms idle lets its result reach the
        // list.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHarness.idle(100);
        assertEquals(Collections.singletonList("Slow Orbit"), texts(search, R.id.tv_item_song__name));

        clickStarting(row(search, R.id.tv_item_song__name, "Slow Orbit"));
        assertEquals("Slow Orbit", AppHarness.playingTitle());
        // Home again: the search screen is gone, the tabs show.
        assertTrue(!search.isShown() && main.findViewById(R.id.viewpage).isShown());
        assertEquals("Slow Orbit", ((TextView) main.findViewById(R.id.tv_activity_main__name_song)).getText().toString());
    }

    /** A tap, then time for what it loads; past ClickGuard's window, so the next tap counts. */
    static void click(View view) {
        // performClick returns false for a view without a click listener, so tapping a view that
        // does nothing fails here instead of passing quietly.
        assertTrue(view.performClick());
        AppHarness.idle(600);
    }

    /**
     * A tap that plays: a service not yet running is started, and the system creates it within the app's 200 ms
     * wait. Where the app loads the songs first, only the load's result runs before (idling longer runs screen
     * animations, which move the clock).
     */
    static void clickStarting(View view) {
        // Clearing recorded starts lets the check below see only a start caused by this tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        assertTrue(view.performClick());
        // No instance means the service has not been created, so the test has to create it as the
        // system would.
        if (Service_MusicPlayer.getInstance() == null) {
            // With no start recorded yet, the tap only posted a load; running just the tasks due
            // now lets it request the start without moving the clock.
            if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() == null) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            AppHarness.startService();
        }
        AppHarness.idle(500);
    }

    /** A playlist of these songs in the media library, as another app would leave it. */
    static void addPlaylist(String name, String... titles) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(Playlists.NAME, name);
        // Inserting the playlist returns its URI, whose id names the members table on the external
        // volume that the songs go into.
        Uri members = Playlists.Members.getContentUri("external", ContentUris.parseId(resolver.insert(Playlists.EXTERNAL_CONTENT_URI, values)));
        for (int i = 0; i < titles.length; i++) {
            // Each title is looked up by exact match and must exist in the library; the first
            // match's id is used.
            try (Cursor c = resolver.query(Media.EXTERNAL_CONTENT_URI, new String[]{Media._ID}, Media.TITLE + " = ?", new String[]{titles[i]}, null)) {
                c.moveToFirst();
                values = new ContentValues();
                values.put(Playlists.Members.AUDIO_ID, c.getLong(0));
                // A song's play order is its position among the arguments, so titles go in the
                // order given.
                values.put(Playlists.Members.PLAY_ORDER, i);
                resolver.insert(members, values);
            }
        }
    }

    /** The playlist's song titles in play order as the media library holds them; null when there is no such playlist. */
    static List<String> playlistSongs(String name) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The playlist is found by exact name; when none matches, the members of id 0 are queried
        // so the second resource can still open.
        try (Cursor p = resolver.query(Playlists.EXTERNAL_CONTENT_URI, new String[]{Playlists._ID}, Playlists.NAME + " = ?", new String[]{name}, null);
             Cursor c = resolver.query(Playlists.Members.getContentUri("external", p.moveToFirst() ? p.getLong(0) : 0),
                     new String[]{Playlists.Members.TITLE}, null, null, Playlists.Members.PLAY_ORDER)) {
            List<String> titles = new ArrayList<>();
            while (c.moveToNext()) {
                titles.add(c.getString(0));
            }
            // The playlist count, not the members count, decides null, so an existing playlist
            // without songs gives an empty list.
            return p.getCount() == 0 ? null : titles;
        }
    }

    /** The texts of the shown views with this id under root (an activity or a view), in layout order. */
    static List<String> texts(Object root, int id) {
        List<String> out = new ArrayList<>();
        // An activity is searched from its window's decor view, which holds the whole content of
        // that window.
        for (TextView v : views(root instanceof View ? (View) root : ((Activity) root).getWindow().getDecorView(), id)) {
            out.add(v.getText().toString());
        }
        return out;
    }

    /** The list row (a list's child) that shows this text in its view with this id. */
    static View row(Object root, int id, String text) {
        for (TextView v : views(root instanceof View ? (View) root : ((Activity) root).getWindow().getDecorView(), id)) {
            View row = v;
            // Only a view showing the text climbs, parent by parent, until its parent is a
            // RecyclerView or an AbsListView; for other views row stays the text view.
            while (v.getText().toString().equals(text) && !(row.getParent() instanceof RecyclerView || row.getParent() instanceof AbsListView)) {
                row = (View) row.getParent();
            }
            if (row != v) {
                return row;
            }
        }
        // No shown view with that id shows the text, so the test fails naming it.
        throw new AssertionError("no row shows " + text);
    }

    private static List<TextView> views(View root, int id) {
        List<TextView> out = new ArrayList<>();
        // A match is kept without looking inside it, and a view not shown is skipped with all its
        // children; the cast assumes the id belongs to a TextView.
        if (root.isShown() && root.getId() == id) {
            out.add((TextView) root);
        } else if (root.isShown() && root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }
}
