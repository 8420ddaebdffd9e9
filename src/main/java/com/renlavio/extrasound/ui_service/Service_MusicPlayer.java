/*
 * Plays a queue of MediaStore songs with one MediaPlayer and mirrors every change in four places.
 * These are the media session (state and metadata), a notification with previous, play/pause and
 * next buttons, EventBus posts that the screens follow, and the static AppConstants flags.
 * playSongs copies the queue, and every song change goes through playCurrent, which resets the
 * player, prepares synchronously, starts and then publishes. endPlayback tears down the session,
 * focus and notification without moving currentIndex. Controls arrive as onStartCommand actions,
 * through the session's callback, or as direct calls on getInstance.
 */
package com.renlavio.extrasound.ui_service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.renlavio.extrasound.R;
import com.renlavio.extrasound.constants.AppConstants;
import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;
import com.renlavio.extrasound.event.EventBus;
import com.renlavio.extrasound.image.AlbumArtTask;
import com.renlavio.extrasound.image.DecodeResourceTask;
import com.renlavio.extrasound.screen_ui.MainActivity;
import com.renlavio.extrasound.screen_ui.SplashActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Started service that plays the queue. Callers start it, then hand it the queue 200 ms later
 * through getInstance(), which is null while the service is not running.
 */
public class Service_MusicPlayer extends Service {
    /**
     * One id for every post, so startForeground, notify and cancel all act on the same
     * notification, and each post replaces the previous one.
     */
    private static final int NOTIFICATION_ID = 1;
    /**
     * The channel is created in onCreate on Android O and later. Its low importance keeps the
     * notification silent.
     */
    private static final String CHANNEL_ID = "playback";

    /**
     * Set at the end of onCreate, after the player and session exist, and cleared first in
     * onDestroy.
     */
    private static Service_MusicPlayer instance;

    // Never null while getInstance() returns this service: the screens read it unchecked.
    public MediaPlayer mediaPlayer;
    /**
     * A private copy of the queue from playSongs. While it is null, next and previous return at
     * once and getCurrentSong returns null.
     */
    ArrayList<Enity_SongsMusicStruct> songs;
    /**
     * Index into songs of the loaded song. endPlayback leaves it as it is, so the play button
     * starts that song again.
     */
    int currentIndex;
    // PlaybackStateCompat numbers: 0 nothing loaded, 1 stopped, 2 paused, 3 playing; 4 is set by
    // CompletionListener for a reset player that togglePlayPause must prepare again.
    int playerState = PlaybackStateCompat.STATE_NONE;
    /**
     * Cleared by requestFocus. When it is set, resumePlayback asks for focus again before
     * starting.
     */
    boolean focusChanged;
    boolean resumeOnFocusGain;
    /**
     * When a new song starts, playCurrent clears this and sets the volume back to full.
     */
    boolean ducked;
    Bitmap albumArt;
    /**
     * Handles media buttons and transport controls. Its token also goes into the notification's
     * media style.
     */
    MediaSessionCompat mediaSession;
    long lastMediaButtonTime;

    private AudioManager audioManager;
    private AudioFocusListener audioFocusListener;
    private NoisyReceiver noisyReceiver;
    private NotificationManager notificationManager;
    /**
     * Kept across songs: playCurrent overwrites the title and artist, and applyPrimaryArt
     * publishes the same builder again later.
     */
    private final MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
    private final Random random = new Random();

    public static Service_MusicPlayer getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The player is built first, so it already exists by the time instance is set at the end
        // of this method.
        createMediaPlayer();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioFocusListener = new AudioFocusListener(this);
        noisyReceiver = new NoisyReceiver(this);
        // Reports the system's audio-becoming-noisy broadcast to NoisyReceiver. onDestroy
        // unregisters it.
        registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        mediaSession = new MediaSessionCompat(this, "Service_MusicPlayer");
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setCallback(new MediaSessionCallback(this));
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The notification's buttons. Headset keys go to the session, or come here from
        // MediaButtonReceiver while the session is inactive.
        if ("PREVIOUS".equals(intent.getAction())) {
            playPrevious();
        } else if ("PLAY_PAUSE".equals(intent.getAction())) {
            togglePlayPause();
        } else if ("NEXT".equals(intent.getAction())) {
            playNext();
        } else {
            MediaButtonReceiver.handleIntent(mediaSession, intent);
        }
        // The queue arrives by playSongs, so a restarted service would have nothing to play.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Cleared before anything is released, so getInstance stops handing out a service whose
        // player is going away.
        instance = null;
        audioManager.abandonAudioFocus(audioFocusListener);
        unregisterReceiver(noisyReceiver);
        mediaSession.release();
        mediaPlayer.release();
        // Resets the shared flags, which would otherwise still report playback after the service
        // is gone.
        AppConstants.isPlaying = false;
        AppConstants.isPrepared = false;
        AppConstants.isPlayerStarted = false;
        super.onDestroy();
    }

    void createMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        // A partial wake lock keeps the CPU running while a song plays with the screen off.
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        // Both listeners get this service, so they can call back into it.
        mediaPlayer.setOnCompletionListener(new CompletionListener(this));
        mediaPlayer.setOnPreparedListener(new PreparedListener(this));
    }

    public void playSongs(ArrayList<Enity_SongsMusicStruct> list, int position) {
        // A folder that failed to load arrives as an empty list: nothing to play.
        if (list.isEmpty()) {
            return;
        }
        // A copy, so the screens' lists can change without moving the queue.
        songs = new ArrayList<>(list);
        // The position is used as given: playSongs(list, 3) starts the fourth song.
        currentIndex = position;
        playCurrent();
    }

    public void togglePlayPause() {
        // Three cases decided by playerState: playing pauses, paused resumes, and any other state
        // loads the current song from the start.
        if (playerState == PlaybackStateCompat.STATE_PLAYING) {
            pausePlayback();
            updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
            showPausedNotification();
        } else if (playerState == PlaybackStateCompat.STATE_PAUSED) {
            resumePlayback();
            updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
            mediaSession.setActive(true);
            showPlayingNotification();
            loadArt(false);
        } else {
            // Stopped, or reset for repeat-one: the current song starts again.
            playCurrent();
        }
    }

    // The user's next wraps at the end of the queue. The buttons work while the service has
    // no queue yet.
    public void playNext() {
        if (songs == null) {
            return;
        }
        currentIndex = AppConstants.isShuffle ? randomIndex() : (currentIndex + 1) % songs.size();
        playCurrent();
        // Posted after playCurrent, so listeners already find the new song loaded. Example with 5
        // songs and no shuffle: index 4 wraps to (4 + 1) % 5 = 0.
        EventBus.postNextSong(getCurrentSong());
    }

    public void playPrevious() {
        if (songs == null) {
            return;
        }
        // Adding songs.size() keeps the value from going negative: with 5 songs, index 0 gives (0
        // - 1 + 5) % 5 = 4, the last song.
        currentIndex = (currentIndex - 1 + songs.size()) % songs.size();
        playCurrent();
        EventBus.postPreviousSong(getCurrentSong());
    }

    // At the end of a song: shuffle picks any other song; otherwise the queue wraps only with
    // repeat all, and without it playback stops on the last song.
    void playNextOnCompletion() {
        if (AppConstants.isShuffle) {
            currentIndex = randomIndex();
        } else if (currentIndex < songs.size() - 1) {
            // With 5 songs, indexes 0 to 3 move on by one, and index 4 falls through to the
            // repeat-all check.
            currentIndex++;
        } else if (AppConstants.isRepeatAll) {
            currentIndex = 0;
        } else {
            // The player stays prepared, so the play buttons can start the song again.
            endPlayback();
            return;
        }
        playCurrent();
    }

    public void stopPlayback() {
        // stop is called only on a player that was started or paused. A player that was never
        // loaded, or was reset, is idle, and MediaPlayer does not allow stop from that state.
        if (playerState == PlaybackStateCompat.STATE_PAUSED || playerState == PlaybackStateCompat.STATE_PLAYING) {
            mediaPlayer.stop();
        }
        // An explicit stop marks the player unprepared, because a stopped player must be prepared
        // again. togglePlayPause then reloads the song through playCurrent.
        AppConstants.isPrepared = false;
        AppConstants.isPlayerStarted = false;
        endPlayback();
    }

    void pausePlayback() {
        // pause keeps the position, so resumePlayback can continue from it with start.
        mediaPlayer.pause();
        playerState = PlaybackStateCompat.STATE_PAUSED;
        AppConstants.isPlaying = false;
        EventBus.postSongPaused(getCurrentSong());
    }

    void resumePlayback() {
        // After any focus change since the last request, focus has to be asked for again.
        if (focusChanged) {
            requestFocus();
        }
        mediaPlayer.start();
        playerState = PlaybackStateCompat.STATE_PLAYING;
        AppConstants.isPlaying = true;
        EventBus.postSongResumed(getCurrentSong());
    }

    public boolean isPlaying() {
        return playerState == PlaybackStateCompat.STATE_PLAYING;
    }

    boolean isPaused() {
        return playerState == PlaybackStateCompat.STATE_PAUSED;
    }

    /**
     * Reads the shared static flag rather than playerState. playCurrent clears the flag before it
     * loads a song.
     */
    public boolean isPrepared() {
        return AppConstants.isPrepared;
    }

    public ArrayList<Enity_SongsMusicStruct> getPlaylist() {
        return songs;
    }

    public Enity_SongsMusicStruct getCurrentSong() {
        // Null before any queue exists. Otherwise it returns the song at currentIndex, even after
        // playback has ended.
        return songs == null ? null : songs.get(currentIndex);
    }

    void updatePlaybackState(int state) {
        // Only the actions that fit the state, so a pause key while paused does not toggle.
        long actions = state == PlaybackStateCompat.STATE_PLAYING ? PlaybackStateCompat.ACTION_PAUSE : PlaybackStateCompat.ACTION_PLAY;
        // The position is read only from a started or paused player, and callers set playerState
        // first, so the new state decides. Stopped and none report 0.
        long position = isPlaying() || isPaused() ? mediaPlayer.getCurrentPosition() : 0;
        // Speed 1 tells the session that the position advances in real time while the state is
        // playing.
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(actions | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_STOP)
                .setState(state, position, 1f)
                .build());
    }

    void showPlayingNotification() {
        // Foreground while playing, so the system keeps the service running. Each call also
        // replaces the notification with the pause-button version.
        startForeground(NOTIFICATION_ID, buildNotification(true));
    }

    void showPausedNotification() {
        // Paused, the notification may be swiped away.
        stopForeground(false);
        // Posted again, now with the play button, after the service has left the foreground.
        notificationManager.notify(NOTIFICATION_ID, buildNotification(false));
    }

    // Art arrives after the notification is up; a stopped player shows none to refresh.
    void refreshNotification() {
        if (isPlaying()) {
            showPlayingNotification();
        } else if (isPaused()) {
            showPausedNotification();
        }
    }

    // A new song's art also goes to the session, for the lock screen.
    void applyPrimaryArt(Bitmap bitmap) {
        // MetadataArtCallback gets the shared builder, and the session then receives that
        // builder's current metadata.
        new MetadataArtCallback(this, metadataBuilder).onBitmapLoaded(bitmap);
        mediaSession.setMetadata(metadataBuilder.build());
        refreshNotification();
    }

    void applySecondaryArt(Bitmap bitmap) {
        // Kept as the notification's large icon, which refreshNotification rebuilds with.
        albumArt = bitmap;
        refreshNotification();
    }

    private void playCurrent() {
        // currentIndex must already point into songs, and every caller sets it first.
        Enity_SongsMusicStruct song = songs.get(currentIndex);
        AppConstants.isPrepared = false;
        // Puts the player in its idle state, the only state in which setDataSource accepts a new
        // source, whatever the player was doing before.
        mediaPlayer.reset();
        try {
            // The song is found by its MediaStore id, appended to the external audio content URI.
            mediaPlayer.setDataSource(getApplicationContext(), ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.getIdSong()));
            // prepare blocks until the file is ready, so start below can follow at once.
            mediaPlayer.prepare();
        } catch (IOException e) {
            // An unreadable song stops playback instead of running through the queue.
            e.printStackTrace();
            endPlayback();
            return;
        }
        // Focus is requested only once a song has loaded.
        requestFocus();
        // A duck is undone by a focus gain; a new song plays at full volume too.
        if (ducked) {
            ducked = false;
            mediaPlayer.setVolume(1.0f, 1.0f);
        }
        mediaPlayer.start();
        playerState = PlaybackStateCompat.STATE_PLAYING;
        AppConstants.isPlaying = true;
        AppConstants.isPlayerStarted = true;
        // The title and artist replace the previous song's, and the art follows later from
        // loadArt.
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.getNameSong());
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.getNameArtist());
        mediaSession.setMetadata(metadataBuilder.build());
        mediaSession.setActive(true);
        updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
        showPlayingNotification();
        loadArt(true);
        // Last: the listeners read the prepared player's duration.
        EventBus.postSongStarted(song);
    }

    // Leaves the current song in place; stopPlayback and the end of the queue share it.
    private void endPlayback() {
        // Set before updatePlaybackState, so the session gets position 0.
        playerState = PlaybackStateCompat.STATE_STOPPED;
        AppConstants.isPlaying = false;
        updatePlaybackState(PlaybackStateCompat.STATE_STOPPED);
        mediaSession.setActive(false);
        audioManager.abandonAudioFocus(audioFocusListener);
        // true removes a playing notification. cancel also removes a paused one, which
        // showPausedNotification had already taken out of the foreground.
        stopForeground(true);
        notificationManager.cancel(NOTIFICATION_ID);
        EventBus.postSongStopped(getCurrentSong());
    }

    private void requestFocus() {
        // Cleared on every request, so resumePlayback asks again only after a later focus change.
        focusChanged = false;
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    // Any song but the current one, when there is another.
    private int randomIndex() {
        // The offset runs from 1 to size - 1, so the current index never comes back. With 5 songs
        // at index 4, nextInt(4) gives 0 to 3, and (5 + r) % 5 picks from indexes 0 to 3. A
        // single-song queue keeps its index.
        return songs.size() < 2 ? currentIndex : (currentIndex + 1 + random.nextInt(songs.size() - 1)) % songs.size();
    }

    // A new song's art goes through the primary callbacks, art reloaded on resume through the
    // secondary ones; a song without album art shows ico_item_song.
    private void loadArt(boolean newSong) {
        Enity_SongsMusicStruct song = getCurrentSong();
        // Null or empty art URI gives the bundled icon, decoded at 150 by 150.
        if (song.getUriAvataAlbum() == null || song.getUriAvataAlbum().equals("")) {
            new DecodeResourceTask(getResources(), R.drawable.ico_item_song, 150, 150,
                    newSong ? new BitmapApplyCallback(this) : new PlayerArtCallback(this)).execute();
        } else {
            new AlbumArtTask(this, song.getIdAbum(), 150, 150,
                    newSong ? new PrimaryArtLoaderCallback(this) : new SecondaryArtLoaderCallback(this)).execute();
        }
    }

    private Notification buildNotification(boolean playing) {
        Enity_SongsMusicStruct song = getCurrentSong();
        // A tap on the notification opens MainActivity if it is running, and SplashActivity
        // otherwise. Single top reuses a MainActivity that is already on top.
        Intent openIntent = new Intent(this, AppConstants.isMainRunning ? MainActivity.class : SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Compact view shows all three buttons (action indexes 0, 1 and 2). Public visibility
        // shows the whole notification on the lock screen.
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(albumArt)
                .setContentTitle(song.getNameSong())
                .setContentText(song.getNameArtist())
                .setContentIntent(PendingIntent.getActivity(this, 0, openIntent, 0))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .addAction(R.drawable.ic_noti_previous, getString(R.string.str_previous), buttonIntent("PREVIOUS"))
                .addAction(playing ? R.drawable.ic_noti_pause : R.drawable.ic_noti_play, getString(playing ? R.string.str_pause : R.string.str_play), buttonIntent("PLAY_PAUSE"))
                .addAction(R.drawable.ic_noti_next, getString(R.string.str_next), buttonIntent("NEXT"))
                .setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(mediaSession.getSessionToken())
                        .setShowActionsInCompactView(0, 1, 2))
                .build();
    }

    // A notification button: onStartCommand acts on the action.
    private PendingIntent buttonIntent(String action) {
        // All three buttons use request code 0, yet their PendingIntents stay distinct because the
        // intents differ in action.
        return PendingIntent.getService(this, 0, new Intent(action, null, this, Service_MusicPlayer.class), 0);
    }
}
