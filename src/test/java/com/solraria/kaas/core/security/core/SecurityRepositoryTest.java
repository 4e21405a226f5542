package com.solraria.kaas.core.security.core;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solraria.kaas.core.security.exception.SecurityException;

import org.junit.Test;

/**
 * The native security library is not on this machine: making the core's front ends in the
 * library's SecurityException, not in the LinkageError that RxJava rethrows as fatal, also on a
 * later try once the class failed to load.
 */
public class SecurityRepositoryTest {

    @Test
    public void failedNativeLoadReachesTheCallerAsTheLibrarysError() {
        assertTrue(loadError() instanceof UnsatisfiedLinkError);
        assertTrue(loadError() instanceof NoClassDefFoundError);
    }

    private static Throwable loadError() {
        try {
            new SecurityRepository();
        } catch (SecurityException e) {
            return e.getCause();
        }
        fail("the security core loaded");
        return null;
    }
}
