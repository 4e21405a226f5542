/*
 * Hands out one shared provider instance whose get builds a new UnsupportedSynthesisService on
 * every call; the raw Provider type makes get return Object.
 */
package com.solraria.kaas.library.internal.synthesis;

import javax.inject.Provider;

public final class UnsupportedSynthesisServiceProvider implements Provider {

    private static final UnsupportedSynthesisServiceProvider INSTANCE = new UnsupportedSynthesisServiceProvider();

    public static UnsupportedSynthesisServiceProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        return new UnsupportedSynthesisService();
    }
}
