/*
 * Tests the music service's rules through PlaybackTest's helpers: playTrack starts a song from the
 * Tracks tab, tap and focus act and then run 600 ms of clock, and state reads the service's player
 * through its Robolectric shadow. Results come from AppHarness.playingTitle and the player's state
 * and volume. The queue follows the Tracks order in TITLES, so next from Copper Engines is Harbour
 * Lights.
 */
package com.renlavio.extrasound;

import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.renlavio.extrasound.screen_ui.MainActivity;
import com.renlavio.extrasound.ui_service.Service_MusicPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import static com.renlavio.extrasound.PlaybackTest.TITLES;
import static com.renlavio.extrasound.PlaybackTest.focus;
import static com.renlavio.extrasound.PlaybackTest.playTrack;
import static com.renlavio.extrasound.PlaybackTest.state;
import static com.renlavio.extrasound.PlaybackTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Service_MusicPlayer and the listeners it registers: the user's next/previous, shuffle, an unreadable song;
 * MediaSessionCallback's keys; AudioFocusListener's gains and ducks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MusicServiceRulesTest extends ExampleLibraryTest {

    @Test
    public void userNextAndPreviousWrapAroundTheQueueWithRepeatOff() {
        // Slow Orbit is the last of the eight, so next must wrap to Amber Static, the first, and
        // previous wraps back.
        MainActivity main = playTrack("Slow Orbit");
        tap(main, R.id.iv_activity_main__next_song);
        assertEquals("Amber Static", AppHarness.playingTitle());
        tap(main, R.id.iv_activity_main__back_song);
        assertEquals("Slow Orbit", AppHarness.playingTitle());
    }

    @Test
    public void shuffledNextNeverRepeatsTheCurrentSong() {
        MainActivity main = playTrack("Copper Engines");
        tap(main, R.id.iv_play_song__random);
        // Twelve shuffled nexts must each land on a library song different from the one before.
        for (int i = 0; i < 12; i++) {
            String before = AppHarness.playingTitle();
            tap(main, R.id.iv_play_song__next);
            assertTrue(TITLES.contains(AppHarness.playingTitle()));
            assertNotEquals(before, AppHarness.playingTitle());
        }
    }

    @Test
    public void unreadableSongStopsPlaybackInsteadOfSkippingIt() {
        // Harbour Lights follows Copper Engines, so next makes the player open a source set to
        // throw.
        ShadowMediaPlayer.addException(source("Harbour Lights"), new IOException("unreadable"));
        MainActivity main = playTrack("Copper Engines");
        tap(main, R.id.iv_play_song__next);
        assertNull(AppHarness.playingTitle());
        // Level 0 is the play/pause icon's not-playing state.
        assertEquals(0, ((ImageView) main.findViewById(R.id.iv_activity_main__play_pause_song)).getDrawable().getLevel());
        // Five minutes of clock show that no later retry or skip picks playback up again.
        AppHarness.idle(300000);
        assertNull(AppHarness.playingTitle());
    }

    @Test
    // The callback times keys by the wall clock: instrumented, it reads the device's (Robolectric's) clock.
    @Config(instrumentedPackages = "com.renlavio.extrasound.ui_service")
    public void nextKeysWithinHalfASecondOfTheLastHandledOneAreIgnored() throws Exception {
        playTrack("Copper Engines");
        // Keys 400 ms apart: the second is ignored, the third is 800 ms after the first.
        AppHarness.pressMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
        AppHarness.pressMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
        // Two presses moved only one song, from Copper Engines to Harbour Lights.
        assertEquals("Harbour Lights", AppHarness.playingTitle());
        // The third press is 800 ms after the last handled key, so it counts although it is only
        // 400 ms after the ignored one.
        AppHarness.pressMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("Low Tide Letters", AppHarness.playingTitle());
    }

    @Test
    public void playAndPauseKeysDoNotToggle() throws Exception {
        playTrack("Copper Engines");
        // PLAY while playing keeps the same song going rather than pausing it.
        AppHarness.pressMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertEquals("Copper Engines", AppHarness.playingTitle());
        AppHarness.pressMediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
        // A second PAUSE leaves the player paused instead of resuming.
        AppHarness.pressMediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertEquals(State.PAUSED, state());
        AppHarness.pressMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertEquals("Copper Engines", AppHarness.playingTitle());
    }

    @Test
    public void stopKeyEndsPlaybackAndTheService() throws Exception {
        MainActivity main = playTrack("Copper Engines");
        AppHarness.pressMediaKey(KeyEvent.KEYCODE_MEDIA_STOP);
        assertNull(AppHarness.playingTitle());
        // isStoppedBySelf shows the service called stopSelf, and the empty notification list shows
        // its notification went with it.
        assertTrue(shadowOf(Service_MusicPlayer.getInstance()).isStoppedBySelf());
        assertTrue(shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void focusGainResumesOnlyOnceAndOnlyAfterATransientLossWhilePlaying() {
        MainActivity main = playTrack("Copper Engines");
        // A permanent loss followed by a gain leaves the song paused.
        focus(main, AudioManager.AUDIOFOCUS_LOSS);
        focus(main, AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(State.PAUSED, state());
        tap(main, R.id.iv_activity_main__play_pause_song);
        // A transient loss while playing is the one case that a gain resumes.
        focus(main, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus(main, AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(State.STARTED, state());
        tap(main, R.id.iv_activity_main__play_pause_song);
        // A gain with no loss before it does not start a paused song.
        focus(main, AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(State.PAUSED, state());
        // A transient loss while already paused is not resumed either.
        focus(main, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus(main, AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(State.PAUSED, state());
    }

    @Test
    public void aDuckEndsAtFocusGainAndAtTheNextSong() {
        MainActivity main = playTrack("Copper Engines");
        focus(main, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        focus(main, AudioManager.AUDIOFOCUS_GAIN);
        // Full volume 1 after the gain undoes the duck.
        assertEquals(1f, shadowOf(Service_MusicPlayer.getInstance().mediaPlayer).getLeftVolume(), 0f);
        focus(main, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        // A duck still on when the song changes is dropped, so the new song plays at full volume.
        tap(main, R.id.iv_activity_main__next_song);
        assertEquals("Harbour Lights", AppHarness.playingTitle());
        assertEquals(1f, shadowOf(Service_MusicPlayer.getInstance().mediaPlayer).getLeftVolume(), 0f);
    }

    /**
     * Builds the DataSource for a song's content URI from its id. This must match what the app
     * gives the player for ShadowMediaPlayer's exceptions to apply, and the title must exist in
     * the library.
     */
    static DataSource source(String title) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.TITLE + "=?", new String[]{title}, null)) {
            c.moveToFirst();
            return DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                    ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, c.getLong(0)));
        }
    }
}
