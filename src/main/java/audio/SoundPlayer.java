/*
 * Plays a SoundAction's raw sound resource through one reused MediaPlayer on the music stream.
 * play prepares asynchronously, and MediaPlayer's callbacks go to the SoundListener, which answers
 * onPrepared by calling playBeepDelayed to start 300 ms later; completion is reported after a
 * further 300 ms. isPreparing drops requests made during a preparation, and currentAction blocks
 * new sounds while the active kind disallows interruption.
 */
package audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import java.io.IOException;

import timber.log.Timber;

import app.common.ResourceUtils;

import via.driver.general.AppContext;

public class SoundPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private MediaPlayer mediaPlayer = null;
    private SoundListener listener;
    private SoundAction currentAction;
    /**
     * True from the start of a preparation until onPrepared, onError or a failed setup.
     */
    private boolean isPreparing = false;

    SoundPlayer(SoundListener listener) {
        this.listener = listener;
    }

    private void createPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * Returns the player to idle so a new data source can be set; a reset that throws replaces the
     * instance.
     */
    private void resetPlayer() {
        if (mediaPlayer == null) {
            createPlayer();
        } else {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                Timber.w(e, "MediaPlayer was in invalid state during stop");
            }

            try {
                mediaPlayer.reset();
            } catch (IllegalStateException e) {
                Timber.w(e, "MediaPlayer was in invalid state during reset");
                // release the broken instance and start from scratch
                mediaPlayer.release();
                createPlayer();
            }
        }
    }

    private void notifyComplete() {
        listener.onComplete();
    }

    private void startBeep() {
        // Skips when the player was released or is already playing.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            Timber.d("Playing beep");
            mediaPlayer.start();
        }
    }

    private void prepareToPlay(SoundAction action) {
        try {
            if (isPreparing) {
                Timber.d("prepareToPlay ignored because mIsPreparing is true");
                return;
            } else {
                isPreparing = true;
            }
            // A current kind that disallows interruption blocks the new one: while NEW_PICKUP is
            // current a TURN request is dropped and the flag cleared, while TURN is current the
            // player is reset and switched.
            if (currentAction == null || currentAction.getSoundActionType().isInterruptionAllowed) {
                resetPlayer();
                currentAction = action;
                Timber.d("prepareToPlay %s", action.getSoundActionType());
                // prepareAsync reports back through onPrepared or onError.
                mediaPlayer.setDataSource(AppContext.getApp(), ResourceUtils.getResourceUri(action.getSoundActionType().soundRawId));
                mediaPlayer.prepareAsync();
            } else {
                isPreparing = false;
            }
        } catch (IOException | IllegalStateException e) {
            // Clears both fields so a failed setup doesn't block the next request.
            isPreparing = false;
            currentAction = null;
            Timber.e(e, "Cannot play sound %s", action.getSoundActionType().toString());
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Null makes resetPlayer build a fresh player on the next request.
            mediaPlayer = null;
        }
    }

    public void play(SoundAction action) {
        prepareToPlay(action);
    }

    public void playBeepDelayed() {
        // The no-argument Handler posts to the calling thread's Looper, so this must run on a
        // thread that has one.
        new Handler().postDelayed(this::startBeep, 300);
    }

    public void stopPlaying() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            Timber.d("stopPlaying");
            mediaPlayer.stop();
            // The current action is cleared only if something was actually playing.
            currentAction = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Cleared at once so a following request isn't blocked, while the listener hears of
        // completion 300 ms later.
        currentAction = null;

        new Handler().postDelayed(this::notifyComplete, 300);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Timber.e("OnError: what %s , extra= %s", what, extra);

        currentAction = null;
        listener.onError2();
        isPreparing = false;
        // Returning true marks the error handled, so MediaPlayer doesn't also call onCompletion.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        listener.onPrepared();
        isPreparing = false;
    }
}
