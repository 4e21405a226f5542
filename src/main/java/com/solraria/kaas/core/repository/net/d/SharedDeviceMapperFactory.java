/*
 * Provider for SharedDeviceMapper. create returns one shared factory kept in a nested holder
 * class, while each get call builds a new mapper and returns it as a raw Object.
 */
package com.solraria.kaas.core.repository.net.d;

import javax.inject.Provider;

public final class SharedDeviceMapperFactory implements Provider {

    public static SharedDeviceMapperFactory create() {
        return Holder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new SharedDeviceMapper();
    }

    // Lazily initialised singleton holder
    static final class Holder {

        private static final SharedDeviceMapperFactory INSTANCE = new SharedDeviceMapperFactory();

        private Holder() {
        }
    }
}
