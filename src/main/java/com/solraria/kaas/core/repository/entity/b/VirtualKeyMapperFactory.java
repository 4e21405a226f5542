/*
 * Supplies VirtualKeyMapper instances through the Provider interface; one shared factory is
 * created by the holder class on first use, and each get builds a new mapper.
 */
package com.solraria.kaas.core.repository.entity.b;

import javax.inject.Provider;

public final class VirtualKeyMapperFactory implements Provider<VirtualKeyMapper> {

    public static VirtualKeyMapperFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public final VirtualKeyMapper get() {
        return new VirtualKeyMapper();
    }

    static final class InstanceHolder {
        private static final VirtualKeyMapperFactory INSTANCE = new VirtualKeyMapperFactory();

        private InstanceHolder() {
        }
    }
}
