/*
 * Builds a new SensitivePreferences from the Context its Provider returns, asking for the Context
 * and opening the store again on each get() call.
 */
package com.solraria.kaas.library.preferences;

import android.content.Context;

import javax.inject.Provider;

public final class SensitivePreferencesFactory implements Provider {
    private final Provider<Context> context;

    private SensitivePreferencesFactory(Provider<Context> context) {
        this.context = context;
    }

    public static SensitivePreferencesFactory create(Provider<Context> context) {
        return new SensitivePreferencesFactory(context);
    }

    @Override
    public final Object get() {
        return new SensitivePreferences(context.get());
    }
}
