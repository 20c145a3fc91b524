/*
 * Runs as a one-shot started service that reschedules itself: each start reads the PrefsFile
 * values, may post a reminder, arms an alarm REMINDER_DELAY ahead that starts the service again,
 * and stops at once. It only reads lastRun and enabled and never writes them.
 */
package service;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity.MainActivity;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * Reminds the user to clean WhatsApp media. When started, it posts one notification if reminders
 * are enabled and the cleaner last ran longer ago than REMINDER_DELAY, sets an alarm to start
 * itself again after that delay, and stops.
 */
public class BackgroundService extends Service {

    /**
     * Three days in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259,200,000.
     */
    public static final long REMINDER_DELAY = 3 * 24 * 60 * 60 * 1000L;
    public static final String CHANNEL_ID = "reminder";
    public static final int NOTIFICATION_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences prefs = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        // With no stored lastRun the default is now, so the difference is about 0 and no reminder
        // is posted until a time has been saved.
        long lastRun = prefs.getLong("lastRun", System.currentTimeMillis());
        if (prefs.getBoolean("enabled", false) && System.currentTimeMillis() - lastRun > REMINDER_DELAY) {
            showReminder();
        }
        // The alarm is armed on every start, reminder or not, so the chain continues; the same
        // request code and Intent give the same PendingIntent, so a new alarm replaces the pending
        // one.
        PendingIntent restart = PendingIntent.getService(this, 0, new Intent(this, BackgroundService.class), PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis() + REMINDER_DELAY, restart);
        stopSelf();
        return START_NOT_STICKY;
    }

    private void showReminder() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist from Android O on; creating it again with the same id does not add a
            // second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // A fixed id means a later reminder replaces one still shown, and auto-cancel removes it
        // when tapped.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.reminder_title))
                .setContentText(getString(R.string.reminder_text))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
