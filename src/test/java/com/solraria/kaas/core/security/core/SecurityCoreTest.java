package com.solraria.kaas.core.security.core;

import com.solraria.kaas.core.security.exception.SecurityException;

import org.junit.Test;

/**
 * The native security library is not on this machine: each call into the core ends in the
 * library's SecurityException for its subscriber, not in the LinkageError that RxJava rethrows as
 * fatal, also on a later call once the class failed to load.
 */
public class SecurityCoreTest {

    @Test
    public void failedNativeLoadReachesTheSubscriberAsTheLibrarysError() {
        SecurityCore core = new SecurityCore();

        core.keyPair().test().assertError(e -> e instanceof SecurityException && e.getCause() instanceof UnsatisfiedLinkError);
        core.tlsStateChanges().test().assertError(e -> e instanceof SecurityException && e.getCause() instanceof LinkageError);
        new SecurityCore().sign(new byte[1], new byte[1]).test().assertError(e -> e instanceof SecurityException && e.getCause() instanceof NoClassDefFoundError);
    }
}
