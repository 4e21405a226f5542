/*
 * Provider that builds a fresh DeviceCacheImpl on each get, fetching the RepositoryDatabase from
 * the wrapped provider at that moment; instances come from the static create method.
 */
package com.solraria.kaas.core.repository.cache;

import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;

import javax.inject.Provider;

public final class DeviceCacheImpl_Factory implements Provider {

    private final Provider<RepositoryDatabase> databaseProvider;

    private DeviceCacheImpl_Factory(Provider<RepositoryDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public Object get() {
        // Returns Object because the class implements the raw Provider type, so callers must cast.
        return new DeviceCacheImpl(databaseProvider.get());
    }

    public static DeviceCacheImpl_Factory create(Provider<RepositoryDatabase> databaseProvider)
    {
        return new DeviceCacheImpl_Factory(databaseProvider);
    }
}
