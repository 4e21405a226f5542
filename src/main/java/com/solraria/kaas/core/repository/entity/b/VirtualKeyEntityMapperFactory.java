/*
 * Supplies VirtualKeyEntityMapper instances through the Provider interface; one shared factory is
 * created by the holder class on first use, and each get builds a new mapper.
 */
package com.solraria.kaas.core.repository.entity.b;

import javax.inject.Provider;

public final class VirtualKeyEntityMapperFactory implements Provider<VirtualKeyEntityMapper> {

    public static VirtualKeyEntityMapperFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public final VirtualKeyEntityMapper get() {
        return new VirtualKeyEntityMapper();
    }

    static final class InstanceHolder {
        private static final VirtualKeyEntityMapperFactory INSTANCE = new VirtualKeyEntityMapperFactory();

        private InstanceHolder() {
        }
    }
}
