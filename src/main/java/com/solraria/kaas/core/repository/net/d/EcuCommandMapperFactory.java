/*
 * Provider for EcuCommandMapper. create returns one shared factory kept in a nested holder class,
 * while each get call builds a new mapper and returns it as a raw Object.
 */
package com.solraria.kaas.core.repository.net.d;

import javax.inject.Provider;

public final class EcuCommandMapperFactory implements Provider {

    public static EcuCommandMapperFactory create() {
        return Holder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new EcuCommandMapper();
    }

    // Lazily initialised singleton holder
    static final class Holder {

        private static final EcuCommandMapperFactory INSTANCE = new EcuCommandMapperFactory();

        private Holder() {
        }
    }
}
