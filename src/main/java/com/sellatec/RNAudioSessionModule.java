/*
 * Exposes an audio-session API to JavaScript under the name RNAudioSession. Category and mode are
 * plain strings kept in memory; the setters store them and the callback getters report them back,
 * without touching AudioManager. setActive is what has effects: on activation it starts
 * AudioSessionService in the foreground, holds a partial wake lock and requests media audio focus,
 * and on deactivation it stops the service, releases the lock and abandons focus. The instance
 * flag isActive suppresses repeated transitions, and the static isSessionActive mirrors it for
 * other code in the process.
 */
package com.sellatec;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class RNAudioSessionModule extends ReactContextBaseJavaModule {
    /**
     * Static mirror of isActive, written only in setActive, so it is readable without a module
     * instance.
     */
    public static boolean isSessionActive = false;

    private final ReactApplicationContext reactContext;
    /**
     * True between a completed activation and the next deactivation; makes a second
     * setActive(true) a no-op.
     */
    private boolean isActive = false;
    private String currentCategory = "Playback";
    private String currentMode = "Default";
    /**
     * Created lazily on the first activation and reused afterwards.
     */
    private PowerManager.WakeLock wakeLock;
    private AudioManager audioManager;
    /**
     * Kept so abandonAudioFocus can release exactly the request that was made; null while no
     * request is outstanding.
     */
    private AudioFocusRequest audioFocusRequest;

    public RNAudioSessionModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        this.audioManager = (AudioManager) reactContext.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public String getName() {
        return "RNAudioSession";
    }

    @ReactMethod
    public void category(Callback callback) {
        callback.invoke(currentCategory);
    }

    @ReactMethod
    public void options(Callback callback) {
        // Options are always reported as MixWithOthers
        callback.invoke("MixWithOthers");
    }

    @ReactMethod
    public void mode(Callback callback) {
        callback.invoke(currentMode);
    }

    @ReactMethod
    public void setActive(boolean active, Promise promise) {
        try {
            // Only a change of state acts: setActive(true) while active, or setActive(false) while
            // inactive, goes straight to resolve with no side effects.
            if (active && !isActive) {
                activateAudioSession();
                // Both flags change only after activateAudioSession returns; if it throws, they
                // stay false and the promise is rejected.
                isActive = true;
                isSessionActive = true;
            } else if (!active && isActive) {
                deactivateAudioSession();
                isActive = false;
                isSessionActive = false;
            }
            // Resolves with null in every non-throwing case, including the no-op ones.
            promise.resolve(null);
        } catch (Exception e) {
            promise.reject("setActive", "Could not set active state: " + e.getMessage(), e);
        }
    }

    @ReactMethod
    public void setCategory(String category, String categoryOptions, Promise promise) {
        // Store the category; the options are ignored
        currentCategory = category;
        promise.resolve(null);
    }

    @ReactMethod
    public void setMode(String mode, Promise promise) {
        currentMode = mode;
        promise.resolve(null);
    }

    @ReactMethod
    public void setCategoryAndMode(String category, String mode, String categoryOptions, Promise promise) {
        currentCategory = category;
        currentMode = mode;
        promise.resolve(null);
    }

    private void activateAudioSession() {
        // Start the foreground service to keep the app alive in background
        Intent serviceIntent = new Intent(reactContext, AudioSessionService.class);
        // ContextCompat uses startForegroundService on API 26 and later and startService before;
        // the service then calls startForeground in onStartCommand.
        ContextCompat.startForegroundService(reactContext, serviceIntent);

        // Acquire wake lock to keep the CPU running
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) reactContext.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running with the screen off.
            wakeLock = powerManager.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    "RNAudioSession::WakeLock"
            );
        }

        // Wake locks are reference-counted by default, so this check keeps one acquisition and
        // lets a single release in deactivateAudioSession free it.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }

        // Request audio focus
        requestAudioFocus();
    }

    private void deactivateAudioSession() {
        // Stop the foreground service
        Intent serviceIntent = new Intent(reactContext, AudioSessionService.class);
        // Stopping the service runs its onDestroy, which removes the foreground notification.
        reactContext.stopService(serviceIntent);

        // Release wake lock
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }

        // Abandon audio focus
        abandonAudioFocus();
    }

    private void requestAudioFocus() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();

        // A new request with AUDIOFOCUS_GAIN is built on every activation and replaces the stored
        // one.
        audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(audioAttributes)
                .setOnAudioFocusChangeListener(focusChange -> {
                    // Focus changes are ignored
                })
                .build();

        audioManager.requestAudioFocus(audioFocusRequest);
    }

    private void abandonAudioFocus() {
        // The null check and the reset to null make a second abandon with no new request a no-op.
        if (audioFocusRequest != null) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
            audioFocusRequest = null;
        }
    }
}
