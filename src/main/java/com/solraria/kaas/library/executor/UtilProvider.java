/*
 * Shares one provider instance whose get() returns a newly constructed Util on every call, with no
 * caching.
 */
package com.solraria.kaas.library.executor;

import com.solraria.kaas.library.Util;

import javax.inject.Provider;

public final class UtilProvider implements Provider {
    private static final UtilProvider INSTANCE = new UtilProvider();

    public static UtilProvider create() {
        return INSTANCE;
    }

    @Override public final Object get() {
        return new Util();
    }
}
