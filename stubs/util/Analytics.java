/*
 * Stand-in for a piece of the string hiding that the vehicle-key library's build applied: the
 * state step of EncryptedKeyStorage's name decoder, which the tree lacks. The rules forbid decoding
 * the hidden strings, so this decodes nothing: it fails with the library's SecurityException.
 */
package util;

import com.solraria.kaas.core.security.exception.SecurityException;

public final class Analytics {

    private Analytics() {
    }

    public static void advance(char[] seed, char[] mask, int index) {
        throw new SecurityException("Hidden strings are not decoded in this build");
    }
}
