/*
 * Provider that builds a fresh MessageCacheImpl on each get, fetching the RepositoryDatabase from
 * the wrapped provider at that moment; instances come from the static create method.
 */
package com.solraria.kaas.core.repository.cache;

import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;

import javax.inject.Provider;

public final class MessageCacheImpl_Factory implements Provider
{

    private final Provider<RepositoryDatabase> databaseProvider;

    private MessageCacheImpl_Factory(Provider<RepositoryDatabase> databaseProvider)
    {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public Object get()
    {
        // Returns Object because the class implements the raw Provider type, so callers must cast.
        return new MessageCacheImpl(databaseProvider.get());
    }

    public static MessageCacheImpl_Factory create(Provider<RepositoryDatabase> databaseProvider)
    {
        return new MessageCacheImpl_Factory(databaseProvider);
    }
}
