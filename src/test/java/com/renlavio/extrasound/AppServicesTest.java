/*
 * Robolectric tests for features that depend on platform or remote services: the equalizer screen,
 * the rate dialog, remote config values, unpaid ads with billing, and the blurred album-art
 * background. Each launches the app through AppHarness on the library ExampleLibraryTest provides.
 * It plays songs by tapping rows of the Tracks list and moves time on with AppHarness.idle. A
 * config answer is a temp properties file named by the remoteconfig.file system property, which is
 * cleared after each test so it does not carry into the next.
 */
package com.renlavio.extrasound;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SeekBar;

import com.renlavio.extrasound.dialog.RateDialog;
import com.renlavio.extrasound.playing.EqualizerFragment;
import com.renlavio.extrasound.screen_ui.MainActivity;
import com.renlavio.extrasound.utils.PrefUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Equalizer, rate dialog, remote config, billing and ads, background. */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest extends ExampleLibraryTest {

    /**
     * A fresh folder per test for the config file serve() writes.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void forgetConfigFile() {
        // Clears the property serve() set, even when the test failed.
        System.clearProperty("remoteconfig.file");
    }

    @Test
    public void equalizerOpensFollowsVolumeSetsBandsAndCloses() throws Exception {
        MainActivity main = AppHarness.launch();
        playTrack(main, 0);
        // Tapping the bottom bar expands the now-playing screen, where the equalizer button is;
        // 600 ms lets it open.
        main.findViewById(R.id.lnl_activity_main__bottom).performClick();
        AppHarness.idle(600);
        View open = main.findViewById(R.id.img_frm_playing__equalizer);
        // No equalizer is registered with the effect shadow yet, so this first tap only shows the
        // not-supported toast.
        open.performClick();
        assertEquals(main.getString(R.string.equalizer_not_supported), ShadowToast.getTextOfLatestToast());

        // Once an equalizer descriptor is registered, AudioEffect.queryEffects reports one, so the
        // same button now opens the screen.
        ShadowAudioEffect.addEffect(new AudioEffect.Descriptor(AudioEffect.EFFECT_TYPE_EQUALIZER.toString(),
                UUID.randomUUID().toString(), AudioEffect.EFFECT_INSERT, "Equalizer", "device"));
        AppHarness.idle(500);
        open.performClick();
        AppHarness.idle(100);
        EqualizerFragment screen = (EqualizerFragment) main.getSupportFragmentManager().findFragmentByTag("FRG_EQUALIZER");
        assertTrue(screen.isVisible());

        // The volume keys change the volume; the system writes it to its settings, which notifies their observers.
        main.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        // Flags 0 on the call above show no volume UI. The seek bar is expected to follow the
        // notification to the stream volume just set, 4.
        main.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music_speaker"), null);
        AppHarness.idle(100);
        assertEquals(4, ((SeekBar) main.findViewById(R.id.seek_frg_equalizer__volume)).getProgress());

        // The screen's effect on the player's session; a device's equalizer reports its level range, the shadow's
        // is given one here.
        Field field = EqualizerFragment.class.getDeclaredField("equalizer");
        field.setAccessible(true);
        Equalizer equalizer = (Equalizer) field.get(screen);
        // Four bytes in native order hold two shorts, a minimum of -1500 and a maximum of 1500,
        // the range the band view maps touches onto.
        equalizer.setParameter(Equalizer.PARAM_LEVEL_RANGE, ByteBuffer.allocate(4).order(ByteOrder.nativeOrder())
                .putShort((short) -1500).putShort((short) 1500).array());
        View bands = main.findViewById(R.id.view_frg_equalizer__bands);
        // A down a tenth of the way across and at y 0, the top of the view, is expected to set
        // band 0 to the range's top of 1500.
        bands.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bands.getWidth() / 10f, 0, 0));
        assertEquals(1500, equalizer.getBandLevel((short) 0));

        // Opened over the expanded now-playing screen, the equalizer lies above it: a touch on Back reaches Back.
        View back = main.findViewById(R.id.tv_frg_equalizer__back);
        // Takes the window coordinates of Back's centre and sends the touch to the decor view. The
        // real hierarchy then decides which view receives it, so a covering view would take it
        // instead.
        int[] at = new int[2];
        back.getLocationInWindow(at);
        float x = at[0] + back.getWidth() / 2f;
        float y = at[1] + back.getHeight() / 2f;
        View window = main.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, making a tap at the same point.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHarness.idle(500);
        // Null, not just hidden: the fragment was removed.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("FRG_EQUALIZER"));
    }

    /** With the default count of 3, the fourth counted action (a song start) shows the dialog. */
    @Test
    public void rateDialogAfterCountedActionsSendsLowRatingToMail() {
        MainActivity main = AppHarness.launch();
        // Three counted song starts bring the count to 3, which does not exceed the default of 3,
        // so no dialog yet.
        for (int row : new int[]{0, 1, 0}) {
            playTrack(main, row);
        }
        assertNull(ShadowDialog.getLatestDialog());
        // The fourth start makes 4, above 3, and the dialog shows.
        playTrack(main, 1);
        RateDialog rate = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        ((RatingBar) rate.findViewById(R.id.rtb_rate__stars)).setRating(2);
        // Setting a rating of 2 is enough to close the dialog, with no separate confirm step.
        assertFalse(rate.isShowing());
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real request in EXTRA_INTENT, a send action.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    /** Fetched counts and a newer version; the update text comes from the defaults. */
    @Test
    public void remoteConfigSetsCountsAndShowsUpdateForNewerVersion() throws Exception {
        // One key=value per line. The counts 7 and 9 differ from the defaults 3 and 5, so the
        // assertions prove the fetched values were stored. The test relies on 20 being above the
        // app's version code.
        serve("number_show_dialog_rate=7\nnumber_show_no_ads=9\nnew_version_code=20\n=true\n");
        MainActivity main = AppHarness.launch();
        assertEquals(7, PrefUtils.getRateDialogCount(main));
        assertEquals(9, PrefUtils.getNoAdsCount(main));
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // The server sends no message, so this text comes from the defaults.
        assertEquals("This version is no longer supported. Please update the app.",
                shadowOf(update).getMessage().toString());
    }

    /**
     * The storage answer comes before the config server's (a network round trip), so the unpaid main
     * screen asks for a banner: Facebook serves none, nor does the AdMob fallback, and the banner is hidden. An album
     * still opens online, through the ad slot that billing's answer set up.
     */
    @Test
    public void unpaidRequestsAdsAndCarriesOnWhenNoneIsServed() throws Exception {
        // An empty file: the server answers, but with no values.
        serve("");
        // The main screen is built directly, without the splash, and granted between create and
        // start. The storage answer is thus in before the lifecycle steps below post their work.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).create();
        AppHarness.grantAsked(screen.get());
        MainActivity main = screen.start().postCreate(null).resume().visible().get();
        AppHarness.idle(500);
        ViewGroup banner = main.findViewById(R.id.banner_activity_main__container);
        // Exactly one ad view is added to the container. A failed load leaves it attached but
        // hides the container.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertEquals(View.GONE, banner.getVisibility());

        LibraryTest.click(LibraryTest.row(main, R.id.tv_item_album__name, "Night Freight"));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("FRG_DETAIL_ITEM").isVisible());
        // No error is logged, because billing's answer set up the ad slot the album opens through.
        assertTrue(ShadowLog.getLogsForTag("load ads error").isEmpty());
    }

    /** Amber Static's album has art (red, blue on the right half), Copper Engines' has none. */
    @Test
    public void backgroundIsTheBlurredArtOrTheAppPicture() {
        // At the size the app reads it, so that only the blur mixes the halves.
        Bitmap art = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // The left half stays red; x 150 to 299 turns blue, so column 148 lies two pixels left of
        // the seam.
        art.eraseColor(Color.RED);
        for (int x = 150; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                art.setPixel(x, y, Color.BLUE);
            }
        }
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG at quality 100 is lossless, so the decoded art keeps exactly red and blue.
        art.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Serves the PNG for the album-art uri of the album holding "Amber Static". Each get()
        // returns a new stream over the same bytes, so the art can be read more than once.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
                ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumOf("Amber Static")),
                new Supplier<InputStream>() {
                    @Override
                    public InputStream get() {
                        return new ByteArrayInputStream(png.toByteArray());
                    }
                });
        MainActivity main = AppHarness.launch();
        playTrack(main, 0);
        // Red on the left, and near the middle red blurred with blue.
        Bitmap shown = shownBackground(main);
        // Column 5 lies far from the seam, so the blur only mixes red with red there.
        assertEquals(Color.RED, shown.getPixel(5, 100));
        int edge = shown.getPixel(148, 100);
        // Some red lost and some blue gained show the blur crossed the seam.
        assertTrue(Color.red(edge) < 255 && Color.blue(edge) > 0);
        playTrack(main, 1);
        // The second song's album has no art, so the app's fixed picture is shown, checked by one
        // corner pixel.
        assertEquals(Color.rgb(0x37, 0x47, 0x4F), shownBackground(main).getPixel(5, 5));
    }

    /** The config server answers with these properties. */
    private void serve(String values) throws Exception {
        File server = folder.newFile();
        Files.write(server.toPath(), values.getBytes(StandardCharsets.UTF_8));
        // The file's path goes in the system property, so the config code reads this file as the
        // server's answer.
        System.setProperty("remoteconfig.file", server.getPath());
    }

    /** Taps a row of the Tracks tab; the first tap starts the service. */
    private static void playTrack(MainActivity main, int row) {
        // getChildAt counts only laid-out children, so row is an index among the rows on screen,
        // not in the whole list.
        RecyclerView tracks = main.findViewById(R.id.rcv_fragment_songs__songs);
        LibraryTest.clickStarting(tracks.getChildAt(row));
    }

    private static long albumOf(String title) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media.ALBUM_ID},
                MediaStore.Audio.Media.TITLE + " = ?", new String[]{title}, null)) {
            // The result is not checked: the title must exist, or getLong throws on the empty
            // cursor.
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /** The picture of the background that fades in, checking that the other one fades out. */
    private static Bitmap shownBackground(MainActivity main) {
        ImageView one = main.findViewById(R.id.img_main_activity__background_01);
        ImageView two = main.findViewById(R.id.img_main_activity__background_02);
        // The image whose animation ends fully opaque is the one fading in.
        ImageView in = endAlpha(one) == 1f ? one : two;
        // The other must end fully transparent, with no tolerance.
        assertEquals(0f, endAlpha(in == one ? two : one), 0f);
        return ((BitmapDrawable) in.getDrawable()).getBitmap();
    }

    /** The opacity a view's animation leaves it at. */
    private static float endAlpha(View view) {
        // Null if the view has no animation, which would throw below.
        Animation fade = view.getAnimation();
        Transformation t = new Transformation();
        long now = AnimationUtils.currentAnimationTimeMillis();
        fade.getTransformation(now, t);
        // The first call starts the animation's clock at now if it has not started; the second
        // lands just past its end, leaving t at the final alpha.
        fade.getTransformation(now + fade.getDuration() + 1, t);
        return t.getAlpha();
    }
}
