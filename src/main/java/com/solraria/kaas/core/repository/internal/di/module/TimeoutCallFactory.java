/*
 * Supplies the call timeout given to the RepositoryModule, read from the module on each get()
 * call.
 */
package com.solraria.kaas.core.repository.internal.di.module;

import javax.inject.Provider;

public final class TimeoutCallFactory implements Provider {

    private final RepositoryModule module;

    private TimeoutCallFactory(RepositoryModule module) {
        this.module = module;
    }

    public static TimeoutCallFactory create(RepositoryModule module) {
        return new TimeoutCallFactory(module);
    }

    @Override
    public final Object get() {
        // The long is boxed to Long, so it can never be null and no check is made.
        return module.provideTimeoutCall();
    }
}
