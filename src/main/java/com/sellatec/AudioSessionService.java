/*
 * Keeps the app process running for background audio by running as a foreground service of
 * media-playback type, with no UI beyond a notification. onCreate registers a low-importance
 * channel. Each onStartCommand builds a silent, ongoing notification on that channel and promotes
 * the service to the foreground with it, and the lifecycle order puts channel creation first.
 * onDestroy leaves the foreground state and removes the notification. RNAudioSessionModule starts
 * and stops this service; binding is not supported.
 */
package com.sellatec;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * Foreground service for keeping audio playing in the background.
 * No UI is shown; only a minimal notification is required for the foreground service.
 */
public class AudioSessionService extends Service {
    /**
     * Ties the channel registered in createNotificationChannel to the notification built in
     * createNotification; both must use this same value.
     */
    private static final String CHANNEL_ID = "audio_session_channel";
    /**
     * Every start reuses this id, so repeated onStartCommand calls replace one notification
     * instead of adding more.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = createNotification();

        // From Android Q (API 29) the three-argument overload declares the media-playback
        // foreground type; older releases only have the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }

        // START_STICKY asks the system to recreate the service after killing it; the intent
        // argument is never read, so a restart with a null intent still builds the notification.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the notification posted by startForeground.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started and stopped, never bound.
        return null;
    }

    private void createNotificationChannel() {
        NotificationChannel serviceChannel = new NotificationChannel(
                CHANNEL_ID,
                "Audio Session",
                NotificationManager.IMPORTANCE_LOW
        );
        serviceChannel.setDescription("Keeps audio playing in the background");
        serviceChannel.setShowBadge(false);

        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager != null) {
            manager.createNotificationChannel(serviceChannel);
        }
    }

    private Notification createNotification() {
        // Tapping the notification fires the app's own launch intent, reopening its entry
        // activity.
        Intent notificationIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // With request code 0 and FLAG_UPDATE_CURRENT, each call reuses and refreshes one
        // PendingIntent; FLAG_IMMUTABLE stops receivers from altering it.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        String appName = getApplicationInfo().loadLabel(getPackageManager()).toString();

        // setSilent and low priority keep the notification quiet, and setOngoing stops the user
        // from swiping it away while playback runs.
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(appName)
                .setContentText("Audio is playing")
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setSilent(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
    }
}
