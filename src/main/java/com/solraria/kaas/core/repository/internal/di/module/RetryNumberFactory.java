/*
 * Supplies the retry count given to the RepositoryModule, read from the module on each get() call.
 */
package com.solraria.kaas.core.repository.internal.di.module;

import javax.inject.Provider;

public final class RetryNumberFactory implements Provider {

    private final RepositoryModule module;

    private RetryNumberFactory(RepositoryModule module) {
        this.module = module;
    }

    public static RetryNumberFactory create(RepositoryModule module) {
        return new RetryNumberFactory(module);
    }

    @Override
    public final Object get() {
        // The int is boxed to Integer, so it cannot be null and no check is made.
        return module.provideRetryNumber();
    }
}
