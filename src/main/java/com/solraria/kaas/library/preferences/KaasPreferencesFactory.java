/*
 * Builds a new KaasPreferences from the Context its Provider returns, asking for the Context and
 * opening the store again on each get() call.
 */
package com.solraria.kaas.library.preferences;

import android.content.Context;

import javax.inject.Provider;

public final class KaasPreferencesFactory implements Provider {
    private final Provider<Context> context;

    private KaasPreferencesFactory(Provider<Context> contextProvider) {
        this.context = contextProvider;
    }

    public static KaasPreferencesFactory create(Provider<Context> contextProvider) {
        return new KaasPreferencesFactory(contextProvider);
    }

    @Override
    public final Object get() {
        return new KaasPreferences(context.get());
    }
}
