/*
 * Factory that asks a stored ClientModule for its RxBleClient and null-checks the result. get
 * delegates to the static provideRxBleClient, which callers can also use directly with a module.
 * create is a static shortcut for the constructor.
 */
package com.solraria.kaas.ble;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.polidea.rxandroidble2.RxBleClient;

public final class ClientComponent_ClientModule_ProvideRxBleClientFactory implements Provider {
    private final ClientComponent.ClientModule module;

    public ClientComponent_ClientModule_ProvideRxBleClientFactory(ClientComponent.ClientModule module) {
        this.module = module;
    }

    @Override
    public RxBleClient get() {
        // Nothing is cached here, so every call asks the module again.
        return provideRxBleClient(this.module);
    }

    public static ClientComponent_ClientModule_ProvideRxBleClientFactory create(ClientComponent.ClientModule module) {
        return new ClientComponent_ClientModule_ProvideRxBleClientFactory(module);
    }

    public static RxBleClient provideRxBleClient(ClientComponent.ClientModule instance) {
        return Preconditions.checkNotNull(instance.provideRxBleClient(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
