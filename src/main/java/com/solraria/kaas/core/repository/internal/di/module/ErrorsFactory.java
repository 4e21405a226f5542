/*
 * Supplies the list of Throwables held by a RepositoryModule, read from the module on each get()
 * call.
 */
package com.solraria.kaas.core.repository.internal.di.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ErrorsFactory implements Provider {

    private final RepositoryModule module;

    private ErrorsFactory(RepositoryModule module) {
        this.module = module;
    }

    public static ErrorsFactory create(RepositoryModule module) {
        return new ErrorsFactory(module);
    }

    @Override
    public final Object get() {
        // The module wraps its Throwable array with Arrays.asList, which never returns null, so
        // this check passes once the module exists.
        return Preconditions.checkNotNull(
                module.provideErrors(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
