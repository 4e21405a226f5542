/*
 * Holds a static hook that the controller calls before building an API 26+ focus request.
 */
package audiofocus;

public final class AudioFocusCompat {

    public static void verifyFocusRequestSupport() {
    }
}
