/*
 * Feeds denied answers to the runtime storage request of SplashActivity and MainActivity and
 * checks where each goes next. refuse takes the request intent Robolectric recorded and denies
 * every name in it. It returns the answer through receiveResult, so the activity handles it as
 * after a real denial. The shadow package manager's rationale flag picks the branch: with true the
 * request is made again, with false the user is sent to a settings screen.
 */
package com.renlavio.extrasound;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.renlavio.extrasound.screen_ui.MainActivity;
import com.renlavio.extrasound.screen_ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SplashActivity and MainActivity when the user refuses storage (the launch's other branch). */
@RunWith(RobolectricTestRunner.class)
public class SplashRulesTest {

    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    @Test
    public void refusedAsksAgainThenOpensAppSettingsAndGoesOnOnceGranted() {
        // setup() runs the splash up to resumed, and the first refuse expects the storage request
        // to be waiting by then.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Refused while asking again is still possible: asked again.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        // The second refuse below needs a fresh request, so this refusal must have asked again.
        refuse(splash);

        // Refused for good: the app's own settings screen, with a toast saying why.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(READ, false);
        refuse(splash);
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is aimed at this app by a package: URI built from its package name.
        assertEquals("package:" + splash.getPackageName(), settings.getData().toString());
        assertEquals("Permission necessary : Please Click Permissions ", ShadowToast.getTextOfLatestToast());

        // Granted there: back on the splash, the main screen follows two seconds later.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        // Finishing the settings activity with a result is what brings control back to the splash
        // after the grant.
        shadowOf(splash).receiveResult(settings, Activity.RESULT_OK, null);
        AppHarness.idle(2000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenRefusedForGoodOpensSettingsAndAsksAgainOnlyOnReturn() {
        // setup() runs MainActivity up to resumed, where it must already have made the storage
        // request that refuse picks up.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        // No rationale: refused for good, so asking at once would be refused again at once.
        refuse(main);
        // MainActivity opens the general settings screen, not the app-details page the splash
        // uses.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // Nothing more is started while the user is away: no new request until the activity comes
        // back.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Back from the settings: asked again.
        screen.pause().stop().restart().start().resume();
        // The pause-to-resume walk above stands for leaving to settings and returning, and it must
        // raise the request again.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
    }

    /** The user refuses on the system's permission screen, which hands the answer back as the system does. */
    private static void refuse(Activity activity) {
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction());
        // The answer lists exactly the names asked, in order, so each result lines up with its
        // name.
        String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // One PERMISSION_DENIED per name: asking for several permissions gets all of them denied.
        int[] results = new int[names.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }
}
