/*
 * Creates AudioFocusRequest builders for a given focus-gain type, used on API 26+.
 */
package audiofocus;

import android.media.AudioFocusRequest;

public final class AudioFocusRequestFactory {

    public static AudioFocusRequest.Builder createBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }
}
