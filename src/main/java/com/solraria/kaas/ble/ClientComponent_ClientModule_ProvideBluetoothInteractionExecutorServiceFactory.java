/*
 * Supplies ClientModule's single-thread executor: get and the static provider both call the module
 * method and reject a null result with the message below. Each call builds a new executor. create
 * always returns one factory instance, made lazily in InstanceHolder.
 */
package com.solraria.kaas.ble;

import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class ClientComponent_ClientModule_ProvideBluetoothInteractionExecutorServiceFactory implements Provider<ExecutorService> {
  @Override
  public ExecutorService get() {
    return provideBluetoothInteractionExecutorService();
  }

  public static ClientComponent_ClientModule_ProvideBluetoothInteractionExecutorServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExecutorService provideBluetoothInteractionExecutorService() {
    // checkNotNull throws a NullPointerException carrying this message if the module ever returns
    // null.
    return Preconditions.checkNotNull(ClientComponent.ClientModule.provideBluetoothInteractionExecutorService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ClientComponent_ClientModule_ProvideBluetoothInteractionExecutorServiceFactory INSTANCE = new ClientComponent_ClientModule_ProvideBluetoothInteractionExecutorServiceFactory();
  }
}
