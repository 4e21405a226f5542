/*
 * Stand-in for a piece of the string hiding that the vehicle-key library's build applied: the
 * decoder of the hidden class name of ServiceModule's fallback key storage, which the tree lacks.
 * The rules forbid decoding the hidden strings, so this names no class: it fails with the library's
 * SecurityException.
 */
package com.solraria.kaas.core.security.provider.keystore;

import com.solraria.kaas.core.security.exception.SecurityException;

public final class ClassDecoder {

    private ClassDecoder() {
    }

    public static Object decode(char start, int index, int length) {
        throw new SecurityException("Hidden class names are not decoded in this build");
    }
}
