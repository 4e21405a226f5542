/*
 * Callback for audio focus gain and loss, with a flag for duck-allowed loss.
 */
package audiofocus;

public interface AudioFocusCallback {

    void onFocusGained();

    void onFocusLost(boolean canDuck);
}
