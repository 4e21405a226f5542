/*
 * Supplies the HttpLogLevel given to the RepositoryModule, read from the module on each get()
 * call.
 */
package com.solraria.kaas.core.repository.internal.di.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LogLevelFactory implements Provider {

    private final RepositoryModule module;

    private LogLevelFactory(RepositoryModule module) {
        this.module = module;
    }

    public static LogLevelFactory create(RepositoryModule module) {
        return new LogLevelFactory(module);
    }

    @Override
    public final Object get() {
        // The module returns its constructor argument as is, so a null log level there throws
        // NullPointerException here.
        return Preconditions.checkNotNull(
                module.provideLogLevel(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
