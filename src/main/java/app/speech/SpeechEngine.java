/*
 * Defines a speech backend: setup, readiness, queuing, stopping and teardown.
 */
package app.speech;

import audio.SoundAction;

public interface SpeechEngine {

    boolean isReady();

    String speak(SoundAction text);

    void stop();

    void initialize();

    void release();
}
