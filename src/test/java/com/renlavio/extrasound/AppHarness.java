/*
 * A test-side driver that runs the real app under Robolectric. fillLibrary loads a songs file into
 * the media content provider and gives the MediaPlayer shadow each song's duration. launch walks
 * from the splash screen to the main screen, granting permissions on the way. startService,
 * playingTitle and pressMediaKey reach the player service. The app keeps state in statics across
 * the tests of one JVM, so pastEarlierTaps moves the clock past earlier tests and endLeftovers
 * clears the service, listeners and play-mode flags. Call fillLibrary before launch; every waiting
 * step depends on idle driving the paused main looper.
 */
package com.renlavio.extrasound;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.renlavio.extrasound.screen_ui.MainActivity;
import com.renlavio.extrasound.screen_ui.SplashActivity;
import com.renlavio.extrasound.ui_service.Service_MusicPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Executor;

import media.MediaLibraryProvider;
import media.SongsFile;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a device would: the media-library stand-in holds the songs of a songs file, the MediaPlayer
 * shadow knows each song's length, and the user grants storage on the splash screen.
 */
public class AppHarness {

    /**
     * Resolved relative to the directory the tests run in.
     */
    public static final File EXAMPLE_SONGS = new File("stubs/songs.txt");

    // Tests begun in this JVM so far.
    private static int tests;

    /**
     * Each test's clock starts anew at 0 while the app's statics keep the last test's taps (ClickGuard): a day
     * more per test puts this test after every earlier one.
     */
    public static void pastEarlierTaps() {
        // ++tests makes the first three calls advance 1, 2 and 3 days. Test 3 starts at 3 days,
        // later than test 2's start at 2 days plus whatever it ran, as long as each test runs for
        // under a day.
        ShadowSystemClock.advanceBy(Duration.ofDays(++tests));
    }

    /**
     * AsyncTasks run their background part on the main looper, after what the caller does next, as a device's worker
     * would; idle() then runs them in order. Robolectric's own executor uses real threads, whose results idle() could
     * miss.
     */
    public static void tasksOnMainLooper() {
        // Must be installed before a task is executed. Each task gets its own Handler, but all
        // post to the one main looper, so tasks run in the order they were executed.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable task) {
                new Handler(Looper.getMainLooper()).post(task);
            }
        });
    }

    /** Fills the media library from the file and tells the MediaPlayer shadow each song's duration. */
    public static void fillLibrary(File songs) throws IOException {
        // Called here so every test that loads a library also gets the clock step and the
        // executor.
        pastEarlierTaps();
        tasksOnMainLooper();
        Application app = RuntimeEnvironment.getApplication();
        // Registers the provider under the "media" authority, the one MediaStore's content uris
        // use, so the app's queries reach it.
        Robolectric.setupContentProvider(MediaLibraryProvider.class, "media");
        SongsFile.load(app.getContentResolver(), songs);
        // Reads back each song's id and duration from the provider after loading, so the shadow is
        // keyed by the content uri built from that id.
        try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DURATION}, null, null, null)) {
            while (c.moveToNext()) {
                Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
                // The second MediaInfo argument, 0, is the preparation delay, so preparing
                // completes at once.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri),
                        new ShadowMediaPlayer.MediaInfo(c.getInt(1), 0));
            }
        }
    }

    /** The splash screen as the launcher starts it; the user grants storage; two seconds later the main screen. */
    public static MainActivity launch() {
        // setup() runs create through resume, so the splash has already asked for storage before
        // the grant below.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        grantAsked(splash);
        // Without this wait no MainActivity intent has been started yet. getNextStartedActivity
        // would then run out and return null, and the loop below would throw on it.
        idle(2000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The permission request came first.
        while (!new ComponentName(splash, MainActivity.class).equals(next.getComponent())) {
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Built from the splash's own intent, so any extras it set reach the main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The main screen makes its own permission request on creation, which must be answered
        // too.
        grantAsked(main);
        idle(500);
        return main;
    }

    /** The user allows what the activity asked for last. */
    public static void grantAsked(Activity activity) {
        // This is null if the activity asked for nothing, so call it only after a request.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Granting on the application first makes later permission checks agree with the result
        // delivered below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // One PERMISSION_GRANTED per requested permission, in the same order, delivered with the
        // activity's own request code.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    /** Creates and starts the player service the app asked for, as the system would. */
    public static Service_MusicPlayer startService() {
        // Pops started-service intents one by one, as launch does for activities; this throws if
        // the player service was never asked for.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Billing's bind intent may come first.
        while (!new ComponentName(RuntimeEnvironment.getApplication(), Service_MusicPlayer.class).equals(asked.getComponent())) {
            asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // Flags 0 and start id 1, as for a service's first start.
        return Robolectric.buildService(Service_MusicPlayer.class, asked).create().startCommand(0, 1).get();
    }

    /** For @After: ends the service and drops the song-event listeners, which as the app's statics outlive the test. */
    public static void endLeftovers() {
        // There is no instance when no song was played, so there is nothing to end.
        if (Service_MusicPlayer.getInstance() != null) {
            // Called directly because the harness keeps no controller for the service it built.
            Service_MusicPlayer.getInstance().onDestroy();
        }
        com.renlavio.extrasound.event.EventBus.unregisterAll();
        // The now-playing screen's shuffle and repeat buttons set these.
        com.renlavio.extrasound.constants.AppConstants.isShuffle = false;
        com.renlavio.extrasound.constants.AppConstants.isRepeatAll = false;
        com.renlavio.extrasound.constants.AppConstants.isRepeatOne = false;
    }

    /** The title of the song the service's MediaPlayer is playing (started), read back by its uri; else null. */
    public static String playingTitle() {
        // Needs a started service; Service_MusicPlayer.getInstance() must not be null here.
        ShadowMediaPlayer player = shadowOf(Service_MusicPlayer.getInstance().mediaPlayer);
        Application app = RuntimeEnvironment.getApplication();
        try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE}, null, null, null)) {
            // The state check sits in the loop condition, so a player that is not STARTED examines
            // no row and yields null.
            while (player.getState() == ShadowMediaPlayer.State.STARTED && c.moveToNext()) {
                Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
                // Compares data sources built the same way as in fillLibrary.
                if (DataSource.toDataSource(app, uri).equals(player.getDataSource())) {
                    return c.getString(1);
                }
            }
        }
        return null;
    }

    /**
     * A media key reaches the player's session the way system_server hands it over (the session's binder stub);
     * Robolectric's session service routes no keys itself. Idles past the double-tap wait of play/pause keys.
     */
    public static void pressMediaKey(int keyCode) throws ReflectiveOperationException {
        // Private fields are read by name, so renaming the service's mediaSession or the support
        // library's mCbStub fails here with NoSuchFieldException.
        java.lang.reflect.Field field = Service_MusicPlayer.class.getDeclaredField("mediaSession");
        field.setAccessible(true);
        Object session = ((android.support.v4.media.session.MediaSessionCompat) field.get(Service_MusicPlayer.getInstance())).getMediaSession();
        field = session.getClass().getDeclaredField("mCbStub");
        field.setAccessible(true);
        Object stub = field.get(session);
        // Only ACTION_DOWN is sent, a single press with no release.
        Intent key = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, keyCode));
        // The parameter types must match the stub's onMediaButton exactly, or getMethod throws
        // NoSuchMethodException.
        stub.getClass().getMethod("onMediaButton", String.class, int.class, int.class, Intent.class, int.class,
                android.os.ResultReceiver.class).invoke(stub, "com.android.systemui", 0, 0, key, 0, null);
        // Without this idle a play/pause press would still be pending when the method returns.
        idle(400);
    }

    /** Lets the main thread run what is due within the given time, as it would on a device. */
    public static void idle(long millis) {
        // Advances the paused looper's clock by the given time and runs every message due by then,
        // delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
