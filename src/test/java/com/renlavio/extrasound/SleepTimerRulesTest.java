/*
 * Sets sleep timers through PlaybackTest.setTimer on a freshly launched main screen and inspects
 * the scheduled alarms through Robolectric's AlarmManager shadow. It checks the trigger minute of
 * a 95-minute timer and that the dialog offers that choice again. It checks that a second timer
 * replaces the first and that tapping the timer notification leaves both alarm and notification in
 * place. The @Before method gives every test its own activity and shadow.
 */
package com.renlavio.extrasound;

import android.app.AlarmManager;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.widget.Spinner;

import com.renlavio.extrasound.screen_ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;

import static com.renlavio.extrasound.PlaybackTest.setTimer;
import static com.renlavio.extrasound.PlaybackTest.tap;
import static com.renlavio.extrasound.PlaybackTest.timerNotification;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SleepTimerDialog and SleepTimerSelectedListener's stop time; ReceiverAlarm's notification tap. */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerRulesTest extends ExampleLibraryTest {

    MainActivity main;
    ShadowAlarmManager alarms;

    @Before
    public void launch() {
        main = AppHarness.launch();
        alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void timerOverAnHourStopsAtThatMinuteAndIsOfferedAgain() {
        // Minutes are sampled before and after setting because a minute boundary may pass in
        // between: before 1000 and after 1001 accept a trigger minute of 1095 or 1096.
        long before = System.currentTimeMillis() / 60000;
        setTimer(main, "95 mins");
        long after = System.currentTimeMillis() / 60000;
        // The stop time keeps the milliseconds of now but drops its seconds.
        long minute = alarms.peekNextScheduledAlarm().getTriggerAtMs() / 60000;
        assertTrue(Arrays.asList(before + 95, after + 95).contains(minute));
        // Reopening the settings must show the dialog with its spinner still on the chosen 95
        // mins.
        tap(main, R.id.img_frm_playing__img_setting);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Sample Fragment");
        assertEquals("95 mins", ((Spinner) dialog.getDialog().findViewById(R.id.spn_time_sleep)).getSelectedItem());
    }

    @Test
    public void newTimerReplacesTheOldOne() {
        setTimer(main, "10 mins");
        setTimer(main, "20 mins");
        assertEquals(1, alarms.getScheduledAlarms().size());
        // More than 18 minutes must remain, which leaves room for time spent in the test yet rules
        // out the 10-minute alarm having survived.
        assertTrue(alarms.peekNextScheduledAlarm().getTriggerAtMs() - System.currentTimeMillis() > 18 * 60000);
    }

    @Test
    public void tapOnTimerNotificationKeepsTheTimer() throws Exception {
        setTimer(main, "10 mins");
        // Fires the notification's content PendingIntent as a tap on it would.
        timerNotification(main).contentIntent.send();
        AppHarness.idle(100);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertNotNull(timerNotification(main));
    }
}
