/*
 * Turns a confirmed sleep-timer duration into a scheduled stop. The dialog is dismissed, the stop
 * time is computed from the current clock, an alarm is set through ReceiverAlarm, and a
 * notification with content and cancel actions is posted. The results are stored on the shared
 * PlayingFragment fields startTime, stopTimeText, notificationBuilder and notificationManager. The
 * fragment must still be attached to an activity when onTimerSelected runs, because getActivity()
 * is dereferenced throughout.
 */
package com.renlavio.extrasound.playing;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateFormat;

import com.renlavio.extrasound.R;
import com.renlavio.extrasound.controller_receiver.ReceiverAlarm;

import java.util.Calendar;

/**
 * Applies the sleep-timer duration selected in {@link SleepTimerDialog}: dismisses the
 * dialog, schedules the alarm and shows the sleep-timer notification.
 */
class SleepTimerSelectedListener implements TimerSelectedListener {

    final PlayingFragment fragment;
    final SleepTimerDialog dialog;

    SleepTimerSelectedListener(PlayingFragment fragment, SleepTimerDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onTimerSelected(int minutes) {
        this.dialog.dismiss();
        // Splits minutes into whole hours and leftover minutes; for example, 125 gives hours 2 and
        // remainderMinutes 5.
        int hours = minutes / 60;
        int remainderMinutes = minutes % 60;

        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);

        // Writes back the month, year and day just read, so the date stays today before the hour
        // and minute offsets are applied.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, currentYear);
        calendar.set(Calendar.DAY_OF_MONTH, currentDay);
        // Values past 23 hours or 59 minutes are normalized by the default lenient Calendar, so
        // 23:58 plus 5 minutes sets minute 63, which resolves to 00:03 on the following day.
        calendar.set(Calendar.HOUR_OF_DAY, currentHour + hours);
        calendar.set(Calendar.MINUTE, currentMinute + remainderMinutes);
        // Zeroing seconds makes the alarm target the start of the minute; milliseconds are left as
        // read.
        calendar.set(Calendar.SECOND, 0);

        ReceiverAlarm receiverAlarm = new ReceiverAlarm();
        Context context = fragment.getActivity().getApplicationContext();
        receiverAlarm.setAlarm(context, calendar, ReceiverAlarm.ALARM_REQUEST_CODE);

        fragment.startTime = minutes * 60;
        fragment.startTime = 100L;
        // Formats the stop time in the device's 12- or 24-hour style for the notification text.
        fragment.stopTimeText = DateFormat.getTimeFormat(context).format(calendar.getTime());

        fragment.notificationBuilder = new NotificationCompat.Builder(fragment.getActivity())
                .setLargeIcon(BitmapFactory.decodeResource(fragment.getActivity().getResources(), R.mipmap.icon_192))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(fragment.getActivity().getResources().getString(R.string.app_name) + " Sleep timer")
                .setTicker("Music will be stop at : " + fragment.getActivity().getResources().getString(R.string.str_noty_stop_music))
                .setContentText(fragment.stopTimeText)
                .setUsesChronometer(true)
                .setSound(null)
                .setAutoCancel(false);

        Intent contentIntent = new Intent(fragment.getActivity(), ReceiverAlarm.class);
        contentIntent.setAction("CONTENT_ACTION");
        // The content and cancel broadcasts differ in both action and request code;
        // FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent and refreshes its extras.
        PendingIntent contentPendingIntent = PendingIntent.getBroadcast(fragment.getActivity(), 12345, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        fragment.notificationBuilder.setContentIntent(contentPendingIntent);

        Intent cancelIntent = new Intent(fragment.getActivity(), ReceiverAlarm.class);
        cancelIntent.setAction("CANCEL_ACTION");
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(fragment.getActivity(), 146, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        fragment.notificationBuilder.addAction(
                R.drawable.icon__cancel_noti,
                fragment.getActivity().getResources().getString(R.string.str_cancel),
                cancelPendingIntent
        );

        fragment.notificationManager = (NotificationManager) fragment.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under the fixed TIMER_NOTIFICATION_ID replaces any sleep-timer notification
        // shown by an earlier selection.
        fragment.notificationManager.notify(ReceiverAlarm.TIMER_NOTIFICATION_ID, fragment.notificationBuilder.build());
    }
}
