/*
 * Shares one provider instance, but its get() builds a new KaasExecutor, and with it a new thread
 * pool, on every call.
 */
package com.solraria.kaas.library.executor;

import javax.inject.Provider;

public final class KaasExecutorProvider implements Provider {
    private static final KaasExecutorProvider INSTANCE = new KaasExecutorProvider();

    public static KaasExecutorProvider create() {
        return INSTANCE;
    }

    @Override public final Object get() {
        return new KaasExecutor();
    }
}
