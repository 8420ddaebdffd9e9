/*
 * Sets and answers the sleep timer alarm. setAlarm schedules a broadcast to this receiver at the
 * given time. onReceive tells the notification's actions apart by intent action: the cancel action
 * removes the alarm, and the alarm itself, which has no action, stops the player service. The
 * alarm and its cancel both build their PendingIntent through alarmIntent, so the two match.
 */
package com.renlavio.extrasound.controller_receiver;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.renlavio.extrasound.ui_service.Service_MusicPlayer;

import java.util.Calendar;

/**
 * Sleep timer. The alarm set here stops the music and ends the player service; the timer
 * notification's cancel action removes the alarm. Either way the timer notification goes.
 */
public class ReceiverAlarm extends BroadcastReceiver {
    // Also used by SleepTimerSelectedListener.
    public static final int ALARM_REQUEST_CODE = 100;
    /**
     * Id of the timer notification, which onReceive removes in every case except a content tap.
     */
    public static final int TIMER_NOTIFICATION_ID = 123;

    public void setAlarm(Context context, Calendar calendar, int requestCode) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same PendingIntent each time, so a new timer replaces the old one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent(context, requestCode));
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent(context, requestCode));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Tapping the timer notification leaves the timer running.
        if ("CONTENT_ACTION".equals(intent.getAction())) {
            return;
        }
        // The cancel finds the alarm only if setAlarm was given ALARM_REQUEST_CODE, since the
        // request code is part of the PendingIntent's identity.
        if ("CANCEL_ACTION".equals(intent.getAction())) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarmIntent(context, ALARM_REQUEST_CODE));
        } else if (Service_MusicPlayer.getInstance() != null) {
            // The alarm itself: time is up.
            Service_MusicPlayer.getInstance().stopPlayback();
            Service_MusicPlayer.getInstance().stopSelf();
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(TIMER_NOTIFICATION_ID);
    }

    private static PendingIntent alarmIntent(Context context, int requestCode) {
        // The intent is explicit and carries no action, so the alarm reaches the last branch of
        // onReceive. FLAG_UPDATE_CURRENT reuses a matching PendingIntent instead of making a
        // second one.
        return PendingIntent.getBroadcast(context, requestCode, new Intent(context, ReceiverAlarm.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
