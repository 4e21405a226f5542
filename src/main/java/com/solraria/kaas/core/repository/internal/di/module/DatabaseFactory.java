/*
 * Supplies the Room database from a RepositoryModule through the Provider interface.
 */
package com.solraria.kaas.core.repository.internal.di.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseFactory implements Provider {


    private final RepositoryModule module;

    private DatabaseFactory(RepositoryModule module) {
        this.module = module;
    }

    public static DatabaseFactory create(RepositoryModule module) {
        return new DatabaseFactory(module);
    }

    @Override
    public final Object get() {
        // Each call runs provideDatabase again, which builds a new database and registers it with
        // RepositoryDatabaseInstance once more; this factory keeps no earlier result.
        return Preconditions.checkNotNull(
                module.provideDatabase(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
