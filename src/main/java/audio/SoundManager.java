/*
 * Decides whether and how each guidance sound plays. playSoundWithText drops requests in silent
 * mode, on a break, or when car mode and feature flags disallow the kind, then stores the request
 * as the single current SoundAction and speaks it through the text-to-speech engine or hands it to
 * SoundPlayer. SoundPlayer reports back through SoundListener: onPrepared raises the volume,
 * requests audio focus and starts the sound after a delay, while onComplete or a final onError2
 * clears the action and abandons focus. The constructor needs the audio manager before the focus
 * controller, and the locale before the engine built with it.
 */
package audio;

import app.settings.UserSettings;

import app.car.intent.WazeSdk;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;

import audio.SoundAction.SoundActionType;

import audiofocus.AudioFocusCallback;
import audiofocus.AudioFocusController;

import app.speech.SpeechEngine;
import app.speech.TextToSpeechEngine;

import java.util.Locale;

import app.cityconfig.FeatureFlags;

import timber.log.Timber;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.network.response.config.features.sounds.GuidanceSoundSetting;

import app.common.LocaleUtils;

public class SoundManager implements AudioFocusCallback, SoundListener, TextToSpeechEngine.InterruptListener {

    private AudioManager audioManager;
    private boolean muted = false;
    private SpeechEngine ttsManager;
    private SoundPlayer soundPlayer;
    private AudioFocusController soundQueue;
    private GuidanceSoundSetting soundSetting;
    /**
     * The one action in flight; each accepted request replaces it, and completion or a final error
     * clears it.
     */
    private SoundAction soundAction;
    private Locale locale;
    private Resources resources;

    public SoundManager() {
        initAudioManager();
        initLocale();
        soundPlayer = new SoundPlayer(this);
        soundQueue = new AudioFocusController(this, audioManager);
        initTts();
        adjustVolumeToDefault();
    }

    private void adjustVolumeToDefault() {
        double maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The configured level is a percentage of the stream maximum, truncated to int: maximum 15
        // and default 60 give 15 × 0.6 = 9.
        int defaultVolumeLevel = (int) (maxVolume * (getDefaultVolume() / 100.0));
        try {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, defaultVolumeLevel, 0);
        } catch (SecurityException e) {
            Timber.w(e.getMessage());
        }
    }

    private void raiseVolumeToMinimum() {
        double maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int defaultVolume = (int) (maxVolume * (getMinVolume() / 100.0));
        // Only ever raises: with maximum 15 and minimum 40 the floor is 6, so a current volume of
        // 3 becomes 6 while 10 is left alone.
        if (defaultVolume > currentVolume) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, defaultVolume, 0);
        }
    }

    private void stopPlaying() {
        Timber.d("stopPlaying");

        soundPlayer.stopPlaying();
        if (ttsManager != null) {
            ttsManager.stop();
        }
    }

    private void releaseTts() {
        if (ttsManager != null) {
            ttsManager.release();
            ttsManager = null;
        }
    }

    private boolean isSoundAllowed(SoundActionType soundActionType) {
        // A driver on break hears nothing. With a car or Bluetooth connection only STOP can play,
        // and only when stop sounds are enabled; otherwise navigation kinds need their flag and
        // every other kind passes.
        if (isDriverBusy()) {
            return false;
        }

        if (isCarMode()) {
            return soundActionType == SoundActionType.STOP && FeatureFlags.isStopSoundsEnabled();
        } else {
            return !soundActionType.isNavigationSound() || FeatureFlags.isNavigationSoundsEnabled();
        }
    }

    private boolean isTtsReady() {
        return soundSetting == GuidanceSoundSetting.VOICE && ttsManager != null && ttsManager.isReady();
    }

    private SpeechEngine createTtsManager() {
        return new TextToSpeechEngine(this, this, locale);
    }

    private void createSoundAction(SoundActionType soundActionType, String text) {
        // The voice wish follows the guidance setting; SoundAction turns it off for beep-only
        // kinds.
        soundAction = new SoundAction(soundActionType, soundSetting == GuidanceSoundSetting.VOICE, text);
    }

    /*
     * Volume levels from the remote configuration
     */

    private double getDefaultVolume() {
        return ViaDriverApp.getConfigStore().getConfig().features.sounds.volume.defaultVolumeLevel;
    }

    private double getMinVolume() {
        return ViaDriverApp.getConfigStore().getConfig().features.sounds.volume.minVolumeLevel;
    }

    private void initAudioManager() {
        audioManager = (AudioManager) AppContext.getApp().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Routes output to the loudspeaker with Bluetooth SCO turned off.
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            audioManager.setSpeakerphoneOn(true);
        }
    }

    private void initTts() {
        if (UserSettings.getInstance().isVoiceGuidance()) {
            // Any throw while releasing, creating or initializing the engine leaves the setting at
            // BEEPS, so later requests use sound files.
            try {
                releaseTts();
                ttsManager = createTtsManager();
                soundSetting = GuidanceSoundSetting.VOICE;
                ttsManager.initialize();
            } catch (Throwable e) {
                Timber.w(e, "Couldn't initialize TTS manager, switching to beeps");
                soundSetting = GuidanceSoundSetting.BEEPS;
                AppContext.getApp().logException(e);
            }
        } else {
            // Without voice guidance the mode comes from user settings and any engine is released,
            // so isTtsReady stays false.
            soundSetting = UserSettings.getInstance().getGuidanceMode();
            if (ttsManager != null) {
                ttsManager.release();
                ttsManager = null;
            }
        }
    }

    private void initLocale() {
        if (shouldForceEnglish()) {
            locale = new Locale("en");
        } else {
            locale = LocaleUtils.currentLocale();
        }
        // Clears the cached localized resources so getLocalizedResources rebuilds them for the new
        // locale.
        resources = null;
    }

    private boolean shouldForceEnglish() {
        return ViaDriverApp.getConfigStore().getConfig().features.sounds.voice.shouldForceEnglish;
    }

    private boolean isCarMode() {
        return isCarOrBluetoothConnected();
    }

    private boolean isDriverBusy() {
        return ViaDriverApp.getShiftManager().isBreakOn();
    }

    private boolean isSilentMode() {
        return soundSetting == GuidanceSoundSetting.SILENT;
    }

    private boolean isCarOrBluetoothConnected() {
        return WazeSdk.getInstance().isCarConnected() || WazeSdk.getInstance().isBluetoothConnected();
    }

    public void shutdown() {
        soundPlayer.release();
        releaseTts();
        soundQueue.abandonFocus();
        soundQueue.release();
    }

    @Override
    public void onFocusLost(boolean isTransient) {
        // Transient losses let the sound continue; a permanent loss stops both the player and the
        // engine.
        if (!isTransient) {
            stopPlaying();
        }
    }

    @Override
    public void onFocusGained() {
    }

    @Override
    public void onError2() {
        Timber.d("onError");

        // Falls back once: a voice action not yet in fallback is marked and replayed from its
        // sound file, so a spoken TURN that errors plays the turn sound; any other case, including
        // a second error, drops the action and releases focus.
        if (soundAction == null || !soundAction.isVoice() || soundAction.isFallbackMode()) {
            soundAction = null;
            soundQueue.abandonFocus();
        } else {
            soundAction.setFallbackMode(true);
            soundPlayer.play(soundAction);
        }
    }

    @Override
    public void onPrepared() {
        Timber.d("onPrepared");

        // The sound file is ready; playBeep requests focus and starts it after a delay.
        playBeep();
    }

    @Override
    public void onInterrupted(String text, String utteranceId) {
        Timber.d("onUtteranceInterrupted: text = %s", text);
    }

    public Resources getLocalizedResources() {
        // Built lazily from a copy of the app configuration so the app's own configuration keeps
        // its locale; cached until initLocale clears it.
        if (resources == null) {
            Configuration configuration = AppContext.getApp().getResources().getConfiguration();
            Configuration configurationCopy = new Configuration(configuration);
            configurationCopy.setLocale(locale);
            resources = AppContext.getApp().createConfigurationContext(configurationCopy).getResources();
        }
        return resources;
    }

    @Override
    public void onComplete() {
        Timber.d("onComplete");

        soundAction = null;
        soundQueue.abandonFocus();
    }

    public void reinitTts() {
        initTts();
    }

    public void playSound(SoundActionType soundActionType) {
        // Plays the kind with empty text.
        playSoundWithText(soundActionType, "");
    }

    public void playSoundWithText(SoundActionType soundActionType, String text) {
        boolean isSilentMode = isSilentMode();

        Timber.d("playSound:  soundActionType = %s, text = %s, silentMode = %s", soundActionType, text, isSilentMode);

        // Silent mode is checked first; an accepted request replaces any current action before
        // preparing.
        if (!isSilentMode && isSoundAllowed(soundActionType)) {
            createSoundAction(soundActionType, text);
            prepareSound();
        }
    }

    /*
     * Internal methods
     */

    private void playBeep() {
        Timber.d("playSoundActionBeep - mSoundAction = %s", soundAction);

        raiseVolumeToMinimum();
        // Focus is requested whether or not an action remains; the player starts only if one is
        // still set.
        soundQueue.requestFocus();
        if (soundAction != null) {
            soundPlayer.playBeepDelayed();
        }
    }

    private void playTts() {
        Timber.d("playTTSSoundAction - mSoundAction = %s", soundAction);

        raiseVolumeToMinimum();
        soundQueue.requestFocus();
        if (soundAction != null) {
            // The engine receives the whole action, including its text.
            ttsManager.speak(soundAction);
        }
    }

    private void prepareSound() {
        Timber.d("prepareSound: mSoundAction = %s", soundAction);

        if (soundAction != null) {
            // Speech needs all three: the action wants voice, the engine is ready, and no earlier
            // error forced fallback; TURN under VOICE with the engine not yet ready plays the turn
            // sound file instead.
            if (soundAction.isVoice() && isTtsReady() && !soundAction.isFallbackMode()) {
                playTts();
            } else {
                soundPlayer.play(soundAction);
            }
        }
    }
}
