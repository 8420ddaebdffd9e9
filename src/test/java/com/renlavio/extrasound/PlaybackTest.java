/*
 * Playback tests: each starts a song from the Tracks tab with playTrack and acts through views,
 * notification actions, media keys, audio-focus callbacks or broadcasts. It then checks the
 * service's player through its Robolectric shadow and the playing title from AppHarness. Every
 * action is followed by idling the looper clock, so the app's posted work and the shadow player's
 * timed events run. The static helpers and TITLES are shared with MusicServiceRulesTest, and rows
 * finds song rows in any RecyclerView, marking the current song by its selected state.
 */
package com.renlavio.extrasound;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.renlavio.extrasound.screen_ui.MainActivity;
import com.renlavio.extrasound.sup.View_PlaylistPlaying;
import com.renlavio.extrasound.ui_service.Service_MusicPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Play from Tracks, transport, shuffle/repeat, queue, sleep timer, focus, volume. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class PlaybackTest extends ExampleLibraryTest {

    /**
     * The Tracks list in order, which is also the order next and previous step through.
     */
    static final List<String> TITLES = Arrays.asList("Amber Static", "Copper Engines", "Harbour Lights",
            "Low Tide Letters", "Paper Satellites", "Salt and Cedar", "Signal Fires", "Slow Orbit");

    /**
     * Set by each test and read by notificationButton, the only helper that is not static.
     */
    MainActivity main;

    @Test
    public void tapOnTrackPlaysItInBothPlayers() {
        main = playTrack("Copper Engines");
        assertEquals("Copper Engines", AppHarness.playingTitle());
        // The bottom bar and the now-playing screen must both show the title.
        assertEquals("Copper Engines", ((TextView) main.findViewById(R.id.tv_activity_main__name_song)).getText().toString());
        assertEquals("Copper Engines", ((TextView) main.findViewById(R.id.tv_play_song__name)).getText().toString());
    }

    @Test
    public void rowPlaysAgainAfterASongMissingFromTheTracksList() {
        main = playTrack("Copper Engines");
        // Scanned after the Tracks list loaded: search lists it, the Tracks list does not.
        ContentValues song = new ContentValues();
        song.put(MediaStore.Audio.Media.TITLE, "Night Ferry");
        song.put(MediaStore.Audio.Media.ALBUM, "Night Freight");
        song.put(MediaStore.Audio.Media.DURATION, 180000);
        Uri uri = main.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        // The shadow player only accepts sources it has media info for; this gives the new song a
        // 180000 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, uri), new ShadowMediaPlayer.MediaInfo(180000, 0));
        tap(main, R.id.img_frg_main__img_search);
        View search = main.getSupportFragmentManager().findFragmentByTag("FRG_AllSONG").getView();
        LibraryTest.click(LibraryTest.row(search, R.id.tv_item_song__name, "Night Ferry"));
        assertEquals("Night Ferry", AppHarness.playingTitle());
        View tracks = main.findViewById(R.id.rcv_fragment_songs__songs);
        // No Tracks row is marked while a song missing from that list plays.
        assertTrue(rows(tracks, true).isEmpty());
        // Tapping an unmarked Tracks row must still play it after the player moved to a song
        // outside the list.
        LibraryTest.click(rows(tracks, false).get("Copper Engines"));
        assertEquals("Copper Engines", AppHarness.playingTitle());
    }

    @Test
    public void transportFromEveryControl() throws Exception {
        main = playTrack("Copper Engines");
        tap(main, R.id.iv_activity_main__next_song);
        assertEquals("Harbour Lights", AppHarness.playingTitle());
        tap(main, R.id.iv_play_song__previous);
        assertEquals("Copper Engines", AppHarness.playingTitle());
        tap(main, R.id.iv_play_song__play_pause);
        assertEquals(State.PAUSED, state());
        tap(main, R.id.iv_activity_main__play_pause_song);
        assertEquals("Copper Engines", AppHarness.playingTitle());
        // Notification actions, then a media key, drive the same service as the on-screen buttons.
        notificationButton(R.string.str_next);
        assertEquals("Harbour Lights", AppHarness.playingTitle());
        notificationButton(R.string.str_pause);
        assertEquals(State.PAUSED, state());
        AppHarness.pressMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertEquals("Harbour Lights", AppHarness.playingTitle());
        // The bar spans the song; a tap seeks to where it points, and then it follows the song.
        SeekBar bar = main.findViewById(R.id.iv_play_song__seekbar);
        // The bar's maximum is the song's length in milliseconds, 201000 for Harbour Lights.
        assertEquals(201000, bar.getMax());
        bar.setProgress(60000);
        // The tap makes the player seek to the bar's 60000; a second later both player and bar are
        // past it.
        tap(main, R.id.iv_play_song__seekbar);
        AppHarness.idle(1000);
        assertTrue(Service_MusicPlayer.getInstance().mediaPlayer.getCurrentPosition() >= 60000 && bar.getProgress() > 60000);
    }

    @Test
    public void endOfSongFollowsRepeatAndShuffle() {
        main = playTrack("Signal Fires");
        // Signal Fires is seventh of eight, so its end moves to Slow Orbit, and Slow Orbit's end
        // with repeat off stops.
        endSong();
        assertEquals("Slow Orbit", AppHarness.playingTitle());
        endSong();
        assertNull(AppHarness.playingTitle());
        tap(main, R.id.iv_play_song__repeat); // all
        // play_pause after the stop starts playback again, so the next end can follow repeat all.
        tap(main, R.id.iv_play_song__play_pause);
        endSong();
        // With repeat all, the queue's end wraps round to Amber Static.
        assertEquals("Amber Static", AppHarness.playingTitle());
        tap(main, R.id.iv_play_song__repeat); // one
        endSong();
        assertEquals("Amber Static", AppHarness.playingTitle());
        // Repeat one replays the same song from its start, under a second into it.
        assertTrue(Service_MusicPlayer.getInstance().mediaPlayer.getCurrentPosition() < 1000);
        tap(main, R.id.iv_play_song__repeat); // off
        tap(main, R.id.iv_play_song__random);
        // Previous from Amber Static wraps to Slow Orbit, so the shuffled pick at its end must be
        // a different song.
        tap(main, R.id.iv_play_song__previous);
        endSong();
        assertTrue(TITLES.contains(AppHarness.playingTitle()));
        assertNotEquals("Slow Orbit", AppHarness.playingTitle());
    }

    @Test
    public void queueShowsPlaysAndCloses() {
        main = playTrack("Copper Engines");
        tap(main, R.id.img_frm_playing__playlist);
        View queue = View_PlaylistPlaying.getInstance();
        assertEquals(View.VISIBLE, queue.getVisibility());
        // All eight songs are listed in Tracks order, and only the playing one is marked.
        assertEquals(TITLES, Arrays.asList(rows(queue, false).keySet().toArray()));
        assertEquals(Collections.singleton("Copper Engines"), rows(queue, true).keySet());
        // A queue row plays its song, and the mark moves to it.
        rows(queue, false).get("Salt and Cedar").performClick();
        AppHarness.idle(600);
        assertEquals("Salt and Cedar", AppHarness.playingTitle());
        assertEquals(Collections.singleton("Salt and Cedar"), rows(queue, true).keySet());
        tap(main, R.id.img_frm_playing__img_back_playlist);
        assertEquals(View.GONE, queue.getVisibility());
    }

    @Test
    public void sleepTimerStopsMusicOrIsCancelled() throws Exception {
        main = playTrack("Copper Engines");
        setTimer(main, "10 mins");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        long left = alarms.peekNextScheduledAlarm().getTriggerAtMs() - System.currentTimeMillis();
        // Now's seconds are dropped, and the test reads the clock after the app.
        assertTrue(left > 8 * 60000 && left <= 10 * 60000);
        // The notification tells the stop time.
        assertEquals(DateFormat.getTimeFormat(main).format(new Date(alarms.peekNextScheduledAlarm().getTriggerAtMs())),
                String.valueOf(timerNotification(main).extras.getCharSequence(Notification.EXTRA_TEXT)));
        // Firing the alarm stops the song, stops the service and removes the timer notification.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        AppHarness.idle(100);
        assertNull(AppHarness.playingTitle());
        assertTrue(shadowOf(Service_MusicPlayer.getInstance()).isStoppedBySelf());
        assertNull(timerNotification(main));

        setTimer(main, "10 mins");
        // The notification's first action cancels the timer: no alarm stays scheduled and the
        // notification goes.
        timerNotification(main).actions[0].actionIntent.send();
        AppHarness.idle(100);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertNull(timerNotification(main));
    }

    @Test
    public void focusAndNoisePauseAndResume() {
        main = playTrack("Copper Engines");
        focus(main, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals(State.PAUSED, state());
        focus(main, AudioManager.AUDIOFOCUS_GAIN);
        assertEquals("Copper Engines", AppHarness.playingTitle());
        // A duck keeps the song playing at half volume.
        focus(main, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals("Copper Engines", AppHarness.playingTitle());
        assertEquals(0.5f, shadowOf(Service_MusicPlayer.getInstance().mediaPlayer).getLeftVolume(), 0f);
        focus(main, AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(State.PAUSED, state());
        tap(main, R.id.iv_activity_main__play_pause_song);
        assertEquals("Copper Engines", AppHarness.playingTitle());
        // Audio becoming noisy, sent as a broadcast, pauses playback.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        AppHarness.idle(100);
        assertEquals(State.PAUSED, state());
    }

    @Test
    @Config(shadows = VolumeUiAudioManager.class)
    public void volumeButtonShowsSystemVolumeControl() {
        main = playTrack("Copper Engines");
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        tap(main, R.id.img_frm_playing__change_volume);
        // The volume button asks the system to show the music stream's volume panel without
        // changing its level.
        assertEquals(AudioManager.STREAM_MUSIC, ((VolumeUiAudioManager) Shadow.extract(audio)).uiStream);
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** Robolectric's AudioManager, noting also the stream whose volume panel a call asks to show. */
    @Implements(AudioManager.class)
    public static class VolumeUiAudioManager extends ShadowAudioManager {
        /**
         * Stays -1 until a call with FLAG_SHOW_UI records its stream.
         */
        int uiStream = -1;

        @Implementation
        @Override
        protected void adjustStreamVolume(int stream, int direction, int flags) {
            if ((flags & AudioManager.FLAG_SHOW_UI) != 0) {
                uiStream = stream;
            }
            // Robolectric's own handling still runs, so stream volumes stay tracked as before.
            super.adjustStreamVolume(stream, direction, flags);
        }
    }

    /** Launches the app and taps the song's row in the Tracks tab; the service starts as the system would. */
    static MainActivity playTrack(String title) {
        MainActivity main = AppHarness.launch();
        // A title not in Tracks gives a null row and fails inside clickStarting.
        LibraryTest.clickStarting(rows(main.findViewById(R.id.rcv_fragment_songs__songs), false).get(title));
        return main;
    }

    /** A tap, then past ClickGuard's window. */
    static void tap(MainActivity main, int id) {
        LibraryTest.click(main.findViewById(id));
    }

    /** The system tells the listener the service asked for focus with. */
    static void focus(MainActivity main, int change) {
        // Calls the focus listener from the service's latest focus request directly, as the system
        // would; the 600 ms idle lets the reaction run.
        shadowOf((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener
                .onAudioFocusChange(change);
        AppHarness.idle(600);
    }

    static State state() {
        return shadowOf(Service_MusicPlayer.getInstance().mediaPlayer).getState();
    }

    static void endSong() {
        // Idles through what is left of the song plus 50 ms, so the shadow player reaches its end;
        // for a 201000 ms song at 60000 that is 141050 ms.
        AppHarness.idle(Service_MusicPlayer.getInstance().mediaPlayer.getDuration()
                - Service_MusicPlayer.getInstance().mediaPlayer.getCurrentPosition() + 50);
    }

    void notificationButton(int title) throws Exception {
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks at the first posted notification and fires the action whose title matches the
        // string resource.
        for (Notification.Action action : shadowOf(manager).getAllNotifications().get(0).actions) {
            if (action.title.toString().equals(main.getString(title))) {
                shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
                // Robolectric records the action's PendingIntent as a started service; since the
                // service already runs, that intent is handed to its onStartCommand directly, with
                // start id 2.
                action.actionIntent.send();
                Service_MusicPlayer.getInstance().onStartCommand(
                        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 0, 2);
            }
        }
    }

    /** Opens the sleep-timer dialog on the now-playing screen and confirms the choice with this label. */
    static void setTimer(MainActivity main, String label) {
        tap(main, R.id.img_frm_playing__img_setting);
        // The sleep-timer dialog is the fragment tagged Sample Fragment.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Sample Fragment");
        Spinner minutes = dialog.getDialog().findViewById(R.id.spn_time_sleep);
        // Selects the entry whose label matches; with no match the spinner keeps its current
        // choice and nothing fails.
        for (int i = 0; i < minutes.getCount(); i++) {
            if (label.equals(minutes.getItemAtPosition(i))) {
                minutes.setSelection(i);
            }
        }
        // Start schedules the alarm and posts the timer notification; the 100 ms idle lets that
        // run.
        dialog.getDialog().findViewById(R.id.txv_sleep_timer_popup_start).performClick();
        AppHarness.idle(100);
    }

    static Notification timerNotification(MainActivity main) {
        // The timer's notification is the one posted under id 123; this returns null once it is
        // cancelled.
        return shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(123);
    }

    /** The song rows under root by title, in drawing order; with marked, only the marked rows. */
    static Map<String, View> rows(View root, boolean marked) {
        Map<String, View> out = new LinkedHashMap<>();
        // A row is a direct child of a RecyclerView that contains a song-name view; only then is
        // it recorded, and its children are not searched.
        if (root.getParent() instanceof RecyclerView && root.findViewById(R.id.tv_item_song__name) != null) {
            // The playing song's row is marked through its selected state.
            if (!marked || root.isSelected()) {
                // Rows are keyed by title in a LinkedHashMap, so drawing order is kept and a
                // repeated title keeps its last row; hidden views are not skipped, unlike in
                // LibraryTest.views.
                out.put(((TextView) root.findViewById(R.id.tv_item_song__name)).getText().toString(), root);
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.putAll(rows(((ViewGroup) root).getChildAt(i), marked));
            }
        }
        return out;
    }
}
