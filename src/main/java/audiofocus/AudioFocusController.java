/*
 * Requests transient, duckable audio focus for navigation speech and turns system focus changes
 * into AudioFocusCallback calls. On API 26 and later it builds an AudioFocusRequest with
 * navigation-guidance usage and speech content type; older versions use the stream-based request
 * on STREAM_MUSIC. After release() nulls the manager and callback, abandonFocus returns false,
 * focus changes are ignored, and requestFocus fails inside its try block and returns false.
 */
package audiofocus;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import timber.log.Timber;

public class AudioFocusController implements AudioManager.OnAudioFocusChangeListener {
    private AudioFocusCallback callback;
    private AudioManager audioManager;

    public AudioFocusController(AudioFocusCallback callback, AudioManager audioManager) {
        this.audioManager = audioManager;

        this.callback = callback;
    }

    public boolean abandonFocus() {
        if (audioManager != null) {
            // Returns true only when the system answers AUDIOFOCUS_REQUEST_GRANTED.
            return audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        return false;
    }

    public void release() {
        audioManager = null;
        callback = null;
    }

    public boolean requestFocus() {
        boolean granted = false;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioFocusCompat.verifyFocusRequestSupport();
                AudioFocusRequest focusRequest;
                AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build();

                focusRequest = AudioFocusRequestFactory
                        .createBuilder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                        .setOnAudioFocusChangeListener(this)
                        .setAudioAttributes(playbackAttributes)
                        .build();
                // Any result other than granted, such as failed or delayed, counts as not granted.
                granted = audioManager.requestAudioFocus(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            } else {
                granted = audioManager.requestAudioFocus(this,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            }
        } catch (Exception e) {
            // Any exception, including one caused by a manager that was already released, is
            // logged and reported as not granted.
            Timber.e("requestAudioFocus error::  %s", e.getMessage());
            granted = false;
        }

        return granted;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // After release, focus changes are ignored.
        if (this.callback == null) {
            return;
        }

        Timber.d("AudioFocus changed to = %s", focusChange);
        // LOSS and LOSS_TRANSIENT both give onFocusLost(false), LOSS_TRANSIENT_CAN_DUCK gives
        // onFocusLost(true) and GAIN gives onFocusGained; any other value, such as a transient
        // gain, is only logged.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                Timber.d("onAudioFocusLoss");
                callback.onFocusLost(false);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                Timber.d("onAudioFocusLoss - canDuck");
                callback.onFocusLost(true);
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                Timber.d("onAudioFocusGained");
                callback.onFocusGained();
                break;
        }
    }
}
