package com.solraria.kaas.core.repository.data;

import com.solraria.kaas.core.repository.data.store.EcuMessageDataStoreFactory;
import com.solraria.kaas.core.repository.entity.mapper.EcuMessageEntityDataMapper;

import javax.inject.Provider;

/**
 * Builds a new EcuMessageDataRepository on every get(), pulling both dependencies from their
 * providers each time. This provider caches no instance itself.
 */
public final class EcuMessageDataRepositoryFactory implements Provider<EcuMessageDataRepository> {
    private final Provider<EcuMessageDataStoreFactory> ecuMessageDataStoreFactoryProvider;

    private final Provider<EcuMessageEntityDataMapper> ecuMessageEntityDataMapperProvider;

    private EcuMessageDataRepositoryFactory(
            Provider<EcuMessageDataStoreFactory> ecuMessageDataStoreFactoryProvider,
            Provider<EcuMessageEntityDataMapper> ecuMessageEntityDataMapperProvider) {
        this.ecuMessageDataStoreFactoryProvider = ecuMessageDataStoreFactoryProvider;
        this.ecuMessageEntityDataMapperProvider = ecuMessageEntityDataMapperProvider;
    }

    @Override
    public EcuMessageDataRepository get() {
        return new EcuMessageDataRepository(
                ecuMessageDataStoreFactoryProvider.get(), ecuMessageEntityDataMapperProvider.get());
    }

    /**
     * The constructor is private, so this is the only way to obtain the factory.
     */
    public static EcuMessageDataRepositoryFactory create(
            Provider<EcuMessageDataStoreFactory> ecuMessageDataStoreFactoryProvider,
            Provider<EcuMessageEntityDataMapper> ecuMessageEntityDataMapperProvider) {
        return new EcuMessageDataRepositoryFactory(
                ecuMessageDataStoreFactoryProvider, ecuMessageEntityDataMapperProvider);
    }
}
