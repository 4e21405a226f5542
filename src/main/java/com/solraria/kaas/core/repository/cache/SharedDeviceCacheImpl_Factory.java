/*
 * Provider that builds a fresh SharedDeviceCacheImpl on each get, fetching the RepositoryDatabase
 * from the wrapped provider at that moment; instances come from the static create method.
 */
package com.solraria.kaas.core.repository.cache;

import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;

import javax.inject.Provider;

public final class SharedDeviceCacheImpl_Factory implements Provider
{

    private final Provider<RepositoryDatabase> databaseProvider;

    private SharedDeviceCacheImpl_Factory(Provider<RepositoryDatabase> databaseProvider)
    {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public Object get()
    {
        // Returns Object because the class implements the raw Provider type, so callers must cast.
        return new SharedDeviceCacheImpl(databaseProvider.get());
    }

    public static SharedDeviceCacheImpl_Factory create(Provider<RepositoryDatabase> databaseProvider)
    {
        return new SharedDeviceCacheImpl_Factory(databaseProvider);
    }
}
