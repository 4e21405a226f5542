/*
 * Provider for VirtualKeyDataRepository built from three providers: the source provider, the
 * VirtualKeyMapper and the VirtualKeyEntityMapper. The static create() is the only way in because
 * the constructor is private. Every get() reads all three providers and builds a new repository.
 */
package com.solraria.kaas.core.repository.data;

import com.solraria.kaas.core.repository.data.e.VirtualKeySourceProvider;
import com.solraria.kaas.core.repository.entity.b.VirtualKeyMapper;
import com.solraria.kaas.core.repository.entity.b.VirtualKeyEntityMapper;

import javax.inject.Provider;

public final class VirtualKeyDataRepositoryFactory implements Provider<VirtualKeyDataRepository> {
    private final Provider<VirtualKeySourceProvider> virtualKeyDataStoreFactoryProvider;

    private final Provider<VirtualKeyMapper> virtualKeyEntityDataMapperProvider;

    private final Provider<VirtualKeyEntityMapper> virtualKeyPrivateDataMapperProvider;

    private VirtualKeyDataRepositoryFactory(
            Provider<VirtualKeySourceProvider> virtualKeyDataStoreFactoryProvider,
            Provider<VirtualKeyMapper> virtualKeyEntityDataMapperProvider,
            Provider<VirtualKeyEntityMapper> virtualKeyPrivateDataMapperProvider) {
        this.virtualKeyDataStoreFactoryProvider = virtualKeyDataStoreFactoryProvider;
        this.virtualKeyEntityDataMapperProvider = virtualKeyEntityDataMapperProvider;
        this.virtualKeyPrivateDataMapperProvider = virtualKeyPrivateDataMapperProvider;
    }

    /**
     * Reads each provider once per call and passes the values in the order the constructor
     * declares: source provider, entity-to-private mapper, private-to-entity mapper. Because a new
     * repository is returned each time, callers that need one shared instance must keep it
     * themselves.
     */
    @Override
    public VirtualKeyDataRepository get() {
        return new VirtualKeyDataRepository(
                virtualKeyDataStoreFactoryProvider.get(),
                virtualKeyEntityDataMapperProvider.get(),
                virtualKeyPrivateDataMapperProvider.get());
    }

    public static VirtualKeyDataRepositoryFactory create(
            Provider<VirtualKeySourceProvider> virtualKeyDataStoreFactoryProvider,
            Provider<VirtualKeyMapper> virtualKeyEntityDataMapperProvider,
            Provider<VirtualKeyEntityMapper> virtualKeyPrivateDataMapperProvider) {
        return new VirtualKeyDataRepositoryFactory(virtualKeyDataStoreFactoryProvider, virtualKeyEntityDataMapperProvider, virtualKeyPrivateDataMapperProvider);
    }
}
