/*
 * Provider for RtcSyncRepository that holds one provider for each mapper the repository needs.
 * create returns a new factory on every call.
 */
package com.solraria.kaas.core.repository.net.d;

import com.solraria.kaas.core.repository.entity.b.EcuMessageMapper;

import javax.inject.Provider;

public final class RtcSyncRepositoryFactory implements Provider {

    private final Provider<EcuCommandMapper> mapperProvider;
    private final Provider<EcuMessageMapper> entityProvider;

    private RtcSyncRepositoryFactory(Provider<EcuCommandMapper> mapperProvider, Provider<EcuMessageMapper> entityProvider) {
        this.mapperProvider = mapperProvider;
        this.entityProvider = entityProvider;
    }

    public static RtcSyncRepositoryFactory create(
            Provider<EcuCommandMapper> mapperProvider, Provider<EcuMessageMapper> entityProvider) {
        return new RtcSyncRepositoryFactory(mapperProvider, entityProvider);
    }

    /**
     * Each call asks the command mapper provider first and the message mapper provider second,
     * then builds a new repository from the two. Any reuse of instances depends on the providers
     * passed in.
     */
    @Override
    public final Object get() {
        EcuCommandMapper mapper = this.mapperProvider.get();
        EcuMessageMapper entity = this.entityProvider.get();
        return new RtcSyncRepository(mapper, entity);
    }
}
