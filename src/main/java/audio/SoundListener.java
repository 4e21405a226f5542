/*
 * Callbacks through which SoundPlayer reports preparation, completion and errors.
 */
package audio;

public interface SoundListener {

    void onError2();

    void onComplete();

    void onPrepared();

}
