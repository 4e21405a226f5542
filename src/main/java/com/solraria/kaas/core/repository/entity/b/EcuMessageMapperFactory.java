/*
 * Supplies EcuMessageMapper instances through the Provider interface; one shared factory is
 * created by the holder class on first use, and each get builds a new mapper.
 */
package com.solraria.kaas.core.repository.entity.b;

import javax.inject.Provider;

public final class EcuMessageMapperFactory implements Provider<EcuMessageMapper> {

    public static EcuMessageMapperFactory getInstance() {
        return EcuMessageMapperFactory.InstanceHolder.INSTANCE;
    }

    @Override
    public final EcuMessageMapper get() {
        return new EcuMessageMapper();
    }

    static final class InstanceHolder {
        private static final EcuMessageMapperFactory INSTANCE = new EcuMessageMapperFactory();

        private InstanceHolder() {
        }
    }
}
