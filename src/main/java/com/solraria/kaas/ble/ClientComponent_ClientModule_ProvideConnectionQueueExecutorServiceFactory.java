/*
 * Supplies ClientModule's cached thread pool: get and the static provider both call the module
 * method and reject a null result with the message below. Each call builds a new pool. create
 * always returns one factory instance, made lazily in InstanceHolder.
 */
package com.solraria.kaas.ble;

import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class ClientComponent_ClientModule_ProvideConnectionQueueExecutorServiceFactory implements Provider<ExecutorService> {
  @Override
  public ExecutorService get() {
    return provideConnectionQueueExecutorService();
  }

  public static ClientComponent_ClientModule_ProvideConnectionQueueExecutorServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExecutorService provideConnectionQueueExecutorService() {
    // checkNotNull throws a NullPointerException carrying this message if the module returns null.
    return Preconditions.checkNotNull(ClientComponent.ClientModule.provideConnectionQueueExecutorService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ClientComponent_ClientModule_ProvideConnectionQueueExecutorServiceFactory INSTANCE = new ClientComponent_ClientModule_ProvideConnectionQueueExecutorServiceFactory();
  }
}
