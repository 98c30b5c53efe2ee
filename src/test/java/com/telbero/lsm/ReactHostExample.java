/*
 * Runs the modules end to end without assertions and prints what happens. Both modules come from
 * their packages, category and mode come from system properties, and each entry of the
 * comma-separated active property drives one setActive call. Robolectric only records service
 * starts and stops, so the loop acts on them itself by creating or destroying the service. After
 * each call it reports the visible notification, the wake lock and the audio focus. The active
 * property must be set, or the split fails on null.
 */
package com.telbero.lsm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.PowerManager;
import android.service.notification.StatusBarNotification;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.sellatec.AudioSessionService;
import com.sellatec.RNAudioSessionModule;
import com.sellatec.RNAudioSessionPackage;
import com.velvilin.icloudstore.RNICloudStoragePackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * Plays React Native's part (Robolectric plays Android's): takes each module from its package and
 * calls it as the app's JavaScript would, with -Dcategory, -Dmode and -Dactive (a comma list).
 */
@RunWith(RobolectricTestRunner.class)
public class ReactHostExample {

  @Test
  public void run() {
    Application app = RuntimeEnvironment.getApplication();
    // The app's shell, not part of this project, has the launch activity that the notification opens.
    ComponentName launcher = new ComponentName(app, "com.telbero.lsm.MainActivity");
    IntentFilter launch = new IntentFilter(Intent.ACTION_MAIN);
    launch.addCategory(Intent.CATEGORY_LAUNCHER);
    // Registers an activity matching MAIN with LAUNCHER, so a lookup of the package's launch
    // intent resolves to it.
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, launch);
    ReactApplicationContext context = new ReactApplicationContext(app);
    RNAudioSessionModule audio = (RNAudioSessionModule) new RNAudioSessionPackage().createNativeModules(context).get(0);
    NativeModule cloud = new RNICloudStoragePackage().createNativeModules(context).get(0);
    System.out.println("modules: " + audio.getName() + ", " + cloud.getName());

    // Options are passed empty, and this promise's outcome is never printed.
    audio.setCategoryAndMode(System.getProperty("category"), System.getProperty("mode"), "", new RecordingPromise());
    audio.category(args -> System.out.println("category: " + args[0]));
    audio.mode(args -> System.out.println("mode: " + args[0]));
    audio.options(args -> System.out.println("options: " + args[0]));

    ServiceController<AudioSessionService> service = null;
    NotificationManager notifications = app.getSystemService(NotificationManager.class);
    ShadowAudioManager audioManager = shadowOf(app.getSystemService(AudioManager.class));
    // Each entry is trimmed and read with Boolean.parseBoolean, so only a case-insensitive true
    // means true: "true, false ,yes" gives true, false, false.
    for (String active : System.getProperty("active").split(",")) {
      RecordingPromise promise = new RecordingPromise();
      audio.setActive(Boolean.parseBoolean(active.trim()), promise);
      System.out.println("setActive(" + active.trim() + "): "
          + (promise.resolved ? "resolved" : "rejected: " + promise.message));

      Intent start = shadowOf(app).getNextStartedService();
      // A repeated true queues no start, so the running service is kept.
      if (start != null) {
        service = Robolectric.buildService(AudioSessionService.class, start).create().startCommand(0, 1);
      }
      // The stopped queue is polled first, so a stop recorded while no service exists is still
      // consumed and cannot destroy a later one.
      if (shadowOf(app).getNextStoppedService() != null && service != null) {
        service.destroy();
        service = null;
      }

      String shown = "none";
      // If several notifications are active, only the last one is shown.
      for (StatusBarNotification posted : notifications.getActiveNotifications()) {
        Notification notification = posted.getNotification();
        shown = "'" + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + "', '"
            + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + "'";
      }
      PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
      ShadowAudioManager.AudioFocusRequest focus = audioManager.getLastAudioFocusRequest();
      // Focus counts as held when a request was made and it is not the one last abandoned. After
      // true then false those are the same object, so false is printed.
      System.out.println("  notification: " + shown
          + "; wake lock held: " + (wakeLock != null && wakeLock.isHeld())
          + "; audio focus held: " + (focus != null
              && focus.audioFocusRequest != audioManager.getLastAbandonedAudioFocusRequest()));
    }
  }
}
