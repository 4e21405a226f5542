/*
 * Provider that builds EcuMessageDataRepository instances from a gateway provider and a mapper
 * provider. The constructor is private, so the static create() is the only way to make one.
 */
package com.solraria.kaas.core.repository.data;

import com.solraria.kaas.core.repository.data.e.EcuMessageGateway;
import com.solraria.kaas.core.repository.entity.b.EcuMessageMapper;

import javax.inject.Provider;

public final class EcuMessageDataRepositoryFactory implements Provider<EcuMessageDataRepository> {
    private final Provider<EcuMessageGateway> ecuMessageDataStoreFactoryProvider;

    private final Provider<EcuMessageMapper> ecuMessageEntityDataMapperProvider;

    private EcuMessageDataRepositoryFactory(
            Provider<EcuMessageGateway> ecuMessageDataStoreFactoryProvider,
            Provider<EcuMessageMapper> ecuMessageEntityDataMapperProvider) {
        this.ecuMessageDataStoreFactoryProvider = ecuMessageDataStoreFactoryProvider;
        this.ecuMessageEntityDataMapperProvider = ecuMessageEntityDataMapperProvider;
    }

    /**
     * Each call asks both providers for a value and constructs a new repository. Reusing a single
     * instance is up to the caller, not this class.
     */
    @Override
    public EcuMessageDataRepository get() {
        return new EcuMessageDataRepository(
                ecuMessageDataStoreFactoryProvider.get(), ecuMessageEntityDataMapperProvider.get());
    }

    public static EcuMessageDataRepositoryFactory create(
            Provider<EcuMessageGateway> ecuMessageDataStoreFactoryProvider,
            Provider<EcuMessageMapper> ecuMessageEntityDataMapperProvider) {
        return new EcuMessageDataRepositoryFactory(
                ecuMessageDataStoreFactoryProvider, ecuMessageEntityDataMapperProvider);
    }
}
