/*
 * Factory that builds the Bluetooth interaction Scheduler. On each call, get takes an
 * ExecutorService from the injected provider and passes it to the static method on
 * ClientComponent.ClientModule. A null result is rejected with a NullPointerException that carries
 * the given message. The class implements raw Provider, so get narrows its return type to
 * Scheduler.
 */
package com.solraria.kaas.ble;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class ClientComponent_ClientModule_ProvideBluetoothInteractionSchedulerFactory implements Provider {
    private final Provider<ExecutorService> serviceProvider;

    public ClientComponent_ClientModule_ProvideBluetoothInteractionSchedulerFactory(Provider<ExecutorService> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public Scheduler get() {
        // Asks the provider for an executor on every call; whether that is the same instance
        // depends on how the provider is scoped.
        return provideBluetoothInteractionScheduler(this.serviceProvider.get());
    }

    public static ClientComponent_ClientModule_ProvideBluetoothInteractionSchedulerFactory create(Provider<ExecutorService> serviceProvider) {
        return new ClientComponent_ClientModule_ProvideBluetoothInteractionSchedulerFactory(serviceProvider);
    }

    public static Scheduler provideBluetoothInteractionScheduler(ExecutorService service) {
        // Callers can use this directly with their own executor, without building a factory.
        return Preconditions.checkNotNull(ClientComponent.ClientModule.provideBluetoothInteractionScheduler(service), "Cannot return null from a non-@Nullable @Provides method");
    }
}
