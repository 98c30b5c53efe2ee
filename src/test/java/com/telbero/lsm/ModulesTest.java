/*
 * Robolectric tests that take the audio-session module from its package, as React Native would.
 * They check the names both packages register and the category, mode and options reported back
 * through callbacks. They also check what setActive does: start and stop the foreground service,
 * hold a wake lock and audio focus, reject when the start is refused, and let the service post its
 * notification. RNAudioSessionModule.isSessionActive is static and so is shared across tests,
 * which is why every test that turns the session on turns it off again before it ends.
 */
package com.telbero.lsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.PowerManager;

import com.facebook.react.bridge.Callback;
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
import org.robolectric.shadows.ShadowPowerManager;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class ModulesTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Builds a fresh module around any Context, so a test can pass in a wrapper that changes how the
   * system behaves, as the background test does.
   */
  private RNAudioSessionModule audioSession(Context context) {
    return (RNAudioSessionModule) new RNAudioSessionPackage()
        .createNativeModules(new ReactApplicationContext(context)).get(0);
  }

  /**
   * Turns a callback-style getter into a return value. The Callback lambda stores args[0] in a
   * one-element array, because a lambda may only capture effectively final locals. The array is
   * read right after the call, so this works only when the module calls back synchronously, and it
   * returns null if the callback never fires.
   */
  private static String reported(Consumer<Callback> method) {
    String[] got = new String[1];
    method.accept(args -> got[0] = (String) args[0]);
    return got[0];
  }

  /**
   * Returns the promise so a test can check resolved, code and message once setActive has settled
   * it.
   */
  private static RecordingPromise setActive(RNAudioSessionModule module, boolean active) {
    RecordingPromise promise = new RecordingPromise();
    module.setActive(active, promise);
    return promise;
  }

  @Test
  public void packagesRegisterBothModules() {
    ReactApplicationContext context = new ReactApplicationContext(app);
    NativeModule audio = new RNAudioSessionPackage().createNativeModules(context).get(0);
    NativeModule cloud = new RNICloudStoragePackage().createNativeModules(context).get(0);
    assertEquals("RNAudioSession", audio.getName());
    assertEquals("RNICloudStorage", cloud.getName());
  }

  @Test
  public void categoryAndModeReportWhatWasSet() {
    RNAudioSessionModule module = audioSession(app);
    // Values reported before any setter runs.
    assertEquals("Playback", reported(module::category));
    assertEquals("Default", reported(module::mode));

    RecordingPromise category = new RecordingPromise();
    RecordingPromise mode = new RecordingPromise();
    module.setCategory("Ambient", "", category);
    module.setMode("SpokenAudio", mode);
    assertTrue(category.resolved && mode.resolved);
    assertEquals("Ambient", reported(module::category));
    assertEquals("SpokenAudio", reported(module::mode));

    RecordingPromise both = new RecordingPromise();
    module.setCategoryAndMode("PlayAndRecord", "VoiceChat", "", both);
    assertTrue(both.resolved);
    assertEquals("PlayAndRecord", reported(module::category));
    assertEquals("VoiceChat", reported(module::mode));
    // options reports MixWithOthers even though an empty options string was passed, so it is not a
    // plain echo of the argument.
    assertEquals("MixWithOthers", reported(module::options));
  }

  @Test
  public void setActiveStartsServiceAndHoldsLockAndFocusUntilFalse() {
    RNAudioSessionModule module = audioSession(app);
    AudioManager audioManager = app.getSystemService(AudioManager.class);

    assertTrue(setActive(module, true).resolved);
    Intent started = shadowOf(app).getNextStartedService();
    assertEquals(new ComponentName(app, AudioSessionService.class), started.getComponent());
    // Exactly one start was queued.
    assertNull(shadowOf(app).getNextStartedService());
    assertTrue(RNAudioSessionModule.isSessionActive);
    PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
    assertTrue(wakeLock.isHeld());
    AudioFocusRequest focus = shadowOf(audioManager).getLastAudioFocusRequest().audioFocusRequest;
    assertEquals(AudioManager.AUDIOFOCUS_GAIN, focus.getFocusGain());
    assertEquals(AudioAttributes.USAGE_MEDIA, focus.getAudioAttributes().getUsage());

    // A second true while active still resolves but queues no new start.
    assertTrue(setActive(module, true).resolved);
    assertNull(shadowOf(app).getNextStartedService());

    assertTrue(setActive(module, false).resolved);
    assertEquals(started.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
    assertFalse(wakeLock.isHeld() || RNAudioSessionModule.isSessionActive);
    // assertSame requires the module to abandon the very request object it made, not just an equal
    // one.
    assertSame(focus, shadowOf(audioManager).getLastAbandonedAudioFocusRequest());
  }

  @Test
  public void setActiveRejectsWhenTheServiceCannotStart() {
    // getApplicationContext returns the wrapper itself, so the throwing startForegroundService is
    // still reached if the module switches to the application context.
    // ForegroundServiceStartNotAllowedException is what Android throws when a foreground service
    // may not be started.
    Context background = new ContextWrapper(app) {
      @Override public Context getApplicationContext() { return this; }
      @Override public ComponentName startForegroundService(Intent service) {
        throw new ForegroundServiceStartNotAllowedException("app is in the background");
      }
    };
    RNAudioSessionModule module = audioSession(background);
    RecordingPromise promise = setActive(module, true);
    assertFalse(promise.resolved || RNAudioSessionModule.isSessionActive);
    // The rejection code is the method name, and the message carries the exception text.
    assertEquals("setActive", promise.code);
    assertTrue(promise.message.contains("app is in the background"));
    // Still inactive: a later false has nothing to stop.
    assertTrue(setActive(module, false).resolved);
    assertNull(shadowOf(app).getNextStoppedService());
  }

  @Test
  public void serviceShowsOngoingNotificationWhileStarted() {
    RNAudioSessionModule module = audioSession(app);
    setActive(module, true);
    Intent intent = shadowOf(app).getNextStartedService();
    // Robolectric only records the start request, so the service is built from that intent and
    // onStartCommand is called by hand with flags 0 and start id 1.
    ServiceController<AudioSessionService> controller = Robolectric.buildService(AudioSessionService.class, intent).create();
    AudioSessionService service = controller.get();
    assertEquals(Service.START_STICKY, service.onStartCommand(intent, 0, 1));

    Notification notification = shadowOf(service).getLastForegroundNotification();
    assertNotNull(notification);
    NotificationManager manager = app.getSystemService(NotificationManager.class);
    assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel(notification.getChannelId()).getImportance());
    assertEquals("audio_session_channel", notification.getChannelId());
    assertEquals("lsm", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals("Audio is playing", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    // FLAG_ONGOING_EVENT keeps the user from dismissing the notification while the session runs.
    assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    assertEquals(1, manager.getActiveNotifications().length);

    setActive(module, false);
    // Deactivating and destroying the service together leave no notification behind.
    controller.destroy();
    assertEquals(0, manager.getActiveNotifications().length);
  }
}
