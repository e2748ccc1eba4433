/*
 * A service that does all its work in onCreate. It posts a notification that opens
 * ChooseImageActivity with NotificationFlg set and vibrates for 400 ms. It then schedules itself
 * through AlarmManager to start again every Prefs.notificationInterval milliseconds, stores the
 * next due time under "tomorrowMili" and stops itself. Binding is not supported, since onBind
 * returns null.
 */
package com.valvivio.myphotokeyboard;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

public class ShowNotification extends Service {

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate() {

        super.onCreate();
        Intent intent = new Intent(this, ChooseImageActivity.class);
        intent.putExtra("NotificationFlg", true);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        android.support.v4.app.NotificationCompat.Builder builder =
                new android.support.v4.app.NotificationCompat.Builder(this);
        builder.setAutoCancel(true);
        // FLAG_UPDATE_CURRENT keeps one pending intent for request code 0 and refreshes its extras
        // each time.
        builder.setContentIntent(PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setContentTitle(getResources().getString(R.string.app_name));
        builder.setContentText(getResources().getString(R.string.photosetNotificationText));
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setTicker(getResources().getString(R.string.app_name));
        builder.setWhen(System.currentTimeMillis());
        // Reusing Prefs.notificationId replaces the previous notification instead of stacking a
        // new one.
        notificationManager.notify(Prefs.notificationId, builder.build());
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(400);

        Intent alarmIntent = new Intent(getApplicationContext(), ShowNotification.class);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, alarmIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor prefsEditor = prefs.edit();

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Cancelling alarms that match this service intent before setRepeating leaves a single
        // repeating alarm.
        alarmManager.cancel(pendingIntent);

        // Example: with an interval of 86,400,000 ms, a run at time T next fires at T plus one day
        // and every day after that.
        long futureInMillis = System.currentTimeMillis() + Prefs.notificationInterval;
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, futureInMillis,
                Prefs.notificationInterval, pendingIntent);

        // The stored time reads the clock again, so it can differ from futureInMillis by a few
        // milliseconds.
        prefsEditor.putLong("tomorrowMili", System.currentTimeMillis() + Prefs.notificationInterval);
        prefsEditor.commit();
        // The service stops itself at the end of onCreate, so each alarm start creates it anew and
        // runs this method again.
        stopService(new Intent(getApplicationContext(), ShowNotification.class));
        Log.i("ShowNotification", "Notification created");
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }
}
