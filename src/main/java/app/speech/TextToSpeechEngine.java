/*
 * Speaks sound actions through Android's TextToSpeech and reports when each utterance completes,
 * fails or is interrupted. initialize creates the engine asynchronously; onInit then applies the
 * locale and retries once with another installed engine if the default lacks it. Only on success
 * does it mark the engine ready and attach the progress listener. speak queues text under a fresh
 * UUID and records it. The listener callbacks, which may arrive on another thread, look the text
 * up and clear it through a method synchronized with speak. release shuts the engine down, after
 * which initialize can create a new one.
 */
package app.speech;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import audio.SoundAction;
import audio.SoundListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import timber.log.Timber;

import via.driver.general.AppContext;

public class TextToSpeechEngine implements SpeechEngine {

    private TextToSpeech textToSpeech;
    /**
     * Maps each successfully queued utterance id to its text until finishUtterance removes it on
     * done, error or stop.
     */
    private HashMap<String, CharSequence> pendingTexts = new HashMap<>();
    /**
     * The last action passed to speak, set even when queuing fails; its type decides whether the
     * next speak flushes the queue.
     */
    private SoundAction currentUtterance;
    /**
     * Id of the last successfully queued utterance, so finishUtterance can tell whether a
     * finishing one is still current.
     */
    private String currentUtteranceId;

    /**
     * Set only after a successful init with a usable locale and cleared by release; while true,
     * initEngine creates no new engine.
     */
    private boolean initialized;

    private Locale locale;

    private SoundListener listener;

    private InterruptListener interruptCallback;

    public TextToSpeechEngine(SoundListener listener, InterruptListener interruptCallback, Locale locale) {
        this.locale = locale;
        this.listener = listener;
        this.interruptCallback = interruptCallback;
    }

    // Returns the first installed engine other than the given (or default) one
    private String findAlternateEngine(final String defaultEnginePackageName) {
        // Needs at least two installed engines. With engines A and B, default A and a null
        // argument, the loop skips A and returns B.
        if (textToSpeech != null && textToSpeech.getEngines().size() > 1) {
            final String myDefaultEngine = defaultEnginePackageName != null ?
                    defaultEnginePackageName : textToSpeech.getDefaultEngine();

            for (TextToSpeech.EngineInfo info : textToSpeech.getEngines()) {
                if (!info.name.equals(myDefaultEngine)) {
                    return info.name;
                }
            }
        }
        return null;
    }

    private void initEngine(String engine, Locale locale) {
        // A ready engine is not replaced; creation is asynchronous and completes in onInit, whose
        // lambda captures the engine and locale that were tried.
        if (!initialized) {
            textToSpeech = new TextToSpeech(AppContext.getApp(), status -> onInit(locale, engine, status), engine);
        }
    }

    private void onInit(Locale locale, String engine, int status) {
        if (status == TextToSpeech.SUCCESS) {
            int ttsLang = textToSpeech.setLanguage(locale);

            if (ttsLang == TextToSpeech.LANG_MISSING_DATA || ttsLang == TextToSpeech.LANG_NOT_SUPPORTED) {
                Timber.e("TTS: %s locale is not supported", locale);
                String alternate = findAlternateEngine(engine);

                // Only the first attempt, made with the default engine (null), may switch. The
                // retry passes a named engine, so a second failure leaves the engine unready with
                // no listener attached.
                if (engine == null && alternate != null) {
                    Timber.d("TTS: switching to the %s engine", alternate);
                    // The current instance is shut down before the replacement is created; the
                    // replacement is built because initialized is still false.
                    textToSpeech.shutdown();
                    initEngine(alternate, locale);
                }
            } else {
                Timber.d("TTS: init success with locale %s, engine %s", locale.toString(), engine == null ? textToSpeech.getDefaultEngine() : engine);
                initialized = true;
                // The listener is attached only here, so callbacks and pendingTexts cleanup run
                // only for an engine that initialized successfully.
                textToSpeech.setOnUtteranceProgressListener(progressListener);
            }
        } else {
            Timber.e("TTS: init failed");
        }
    }

    @Override
    public boolean isReady() {
        return initialized;
    }

    /**
     * Returns the new utterance id when queuing succeeds, or null when there is no engine or the
     * engine rejects the text. It is synchronized with finishUtterance so the current-utterance
     * fields change together.
     */
    @Override
    public synchronized String speak(SoundAction action) {
        String text;
        String utteranceId = null;

        if (textToSpeech != null) {
            text = action.getText();
            utteranceId = UUID.randomUUID().toString();

            int queueMode = TextToSpeech.QUEUE_ADD;
            // The previous utterance's type decides the mode. If that type allows interruption,
            // the new text flushes it and anything queued; otherwise the new text waits its turn.
            if (currentUtterance != null && currentUtterance.getSoundActionType().isInterruptionAllowed) {
                queueMode = TextToSpeech.QUEUE_FLUSH;
            }

            int result = textToSpeech.speak(text, queueMode, null, utteranceId);
            // Recorded before the result is checked, so a rejected action still becomes the one
            // whose type governs the next call.
            currentUtterance = action;

            if (result == TextToSpeech.SUCCESS) {
                Timber.d("TTS: queuing success. \"%s\". Utterance id = %s", text, utteranceId);
                // Tracked only on success, so onStop can later recover the text for this id.
                pendingTexts.put(utteranceId, text);
                currentUtteranceId = utteranceId;
            } else {
                Timber.e("TTS: queuing error. \"%s\". Utterance id = %s", text, utteranceId);
                utteranceId = null;
            }
        }
        return utteranceId;
    }

    @Override
    public void stop() {
        Timber.d("Stop Speaking");

        if (textToSpeech != null) {
            // Discards the utterance being spoken and those queued behind it.
            textToSpeech.stop();
        }
    }

    @Override
    public void initialize() {
        initEngine(null, locale);
    }

    @Override
    public void release() {
        // Clearing initialized lets a later initialize build a fresh engine instead of reusing the
        // shut-down one.
        if(textToSpeech != null){
            textToSpeech.stop();
            textToSpeech.shutdown();
            initialized = false;
            Timber.d("TTS: shutdown");
        }
    }

    // Drops the tracked text, and clears the current utterance only if this id is still current
    private synchronized CharSequence finishUtterance(String utteranceId) {
        // Comparing ids keeps a late callback for an older utterance from clearing a newer current
        // one. The returned text is null when the id was never tracked.
        if (utteranceId.equals(currentUtteranceId)) {
            currentUtterance = null;
        }
        return pendingTexts.remove(utteranceId);
    }

    /**
     * Attached in onInit; each done, error or stop callback removes the id's entry before
     * notifying its listener.
     */
    private UtteranceProgressListener progressListener = new UtteranceProgressListener() {
        @Override
        public void onDone(String utteranceId) {
            finishUtterance(utteranceId);
            listener.onComplete();
            Timber.d("TTS: utterance done %s", utteranceId);
        }

        @Override
        public void onError(String utteranceId) {
            finishUtterance(utteranceId);
            listener.onError2();
            Timber.d("TTS: utterance error %s", utteranceId);
        }

        @Override
        public void onStart(String utteranceId) {
            Timber.d("TTS: utterance start %s", utteranceId);
        }

        @Override
        public void onStop(String utteranceId, boolean interrupted) {
            // Runs for utterances halted by stop or flushed by a QUEUE_FLUSH speak, and hands the
            // stopped text and its id to interruptCallback.
            super.onStop(utteranceId, interrupted);
            // The text is read as its entry is removed.
            CharSequence text = finishUtterance(utteranceId);
            interruptCallback.onInterrupted(text.toString(), utteranceId);
            Timber.d("TTS: utterance interrupted %s", utteranceId);
        }
    };

    /**
     * Receives the text and id of an utterance stopped before it finished.
     */
    public interface InterruptListener {
        void onInterrupted(String text, String utteranceId);
    }
}
