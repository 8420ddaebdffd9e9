package com.renlavio.extrasound;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.renlavio.extrasound.screen_ui.MainActivity;
import com.renlavio.extrasound.screen_ui.SplashActivity;
import com.renlavio.extrasound.ui_service.Service_MusicPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import media.MediaLibraryProvider;
import media.SongsFile;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a device would: the media-library stand-in holds the songs of a songs file, the MediaPlayer
 * shadow knows each song's length, and the user grants storage on the splash screen.
 */
public class AppHarness {

    public static final File EXAMPLE_SONGS = new File("stubs/songs.txt");

    /** Fills the media library from the file and tells the MediaPlayer shadow each song's duration. */
    public static void fillLibrary(File songs) throws IOException {
        // Each test's clock starts anew while the app's statics stay: move past the taps of the last test.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaLibraryProvider.class, "media");
        SongsFile.load(app.getContentResolver(), songs);
        try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DURATION}, null, null, null)) {
            while (c.moveToNext()) {
                Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri),
                        new ShadowMediaPlayer.MediaInfo(c.getInt(1), 0));
            }
        }
    }

    /** The splash screen as the launcher starts it; the user grants storage; two seconds later the main screen. */
    public static MainActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        grantAsked(splash);
        idle(2000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        grantAsked(main);
        idle(500);
        return main;
    }

    /** The user allows what the activity asked for last. */
    public static void grantAsked(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    /** Creates and starts the service the app asked for last, as the system would. */
    public static Service_MusicPlayer startService() {
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return Robolectric.buildService(Service_MusicPlayer.class, asked).create().startCommand(0, 1).get();
    }

    /** Lets the main thread run what is due within the given time, as it would on a device. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
