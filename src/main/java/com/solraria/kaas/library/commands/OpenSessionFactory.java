/*
 * Builds a VehicleDataCommand from six injected dependencies and acts as a provider the injector
 * can call instead of constructing the command itself. The constructor stores one provider per
 * dependency. Each get() call pulls a value from every provider and hands them to newInstance,
 * which is the only place the command constructor is called, so both paths share one argument
 * order.
 */
package com.solraria.kaas.library.commands;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.library.execution.PostExecutionThread;
import com.solraria.kaas.library.executor.ThreadExecutor;
import com.solraria.kaas.library.internal.VirtualKeyStore;
import com.solraria.kaas.library.internal.controller.VehicleDataController;

import javax.inject.Provider;

public final class OpenSessionFactory implements Provider {
  private Provider<ThreadExecutor> threadExecutorProvider;

  private Provider<PostExecutionThread> postExecutionThreadProvider;

  private Provider<KaasBleClient> clientProvider;

  private Provider<VirtualKeyStore> virtualKeyStoreProvider;

  private Provider<VehicleDataController> rabbitControllerProvider;

  private Provider<VehicleDataController> mouseControllerProvider;

  /**
   * Two parameters share the type Provider<VehicleDataController>, so the compiler cannot catch
   * swapped rabbit and mouse arguments; their order must match what callers pass.
   */
  public OpenSessionFactory(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<KaasBleClient> clientProvider, Provider<VirtualKeyStore> virtualKeyStoreProvider, Provider<VehicleDataController> rabbitControllerProvider, Provider<VehicleDataController> mouseControllerProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.clientProvider = clientProvider;
    this.virtualKeyStoreProvider = virtualKeyStoreProvider;
    this.rabbitControllerProvider = rabbitControllerProvider;
    this.mouseControllerProvider = mouseControllerProvider;
  }

  @Override
  public final Object get() {
    // Asks every provider for a value on each call, in field order. The class implements the raw
    // Provider type, so callers receive Object and must cast it to VehicleDataCommand.
    return newInstance(threadExecutorProvider.get(), postExecutionThreadProvider.get(), clientProvider.get(), virtualKeyStoreProvider.get(), rabbitControllerProvider.get(), mouseControllerProvider.get());
  }

  /**
   * Lets a command be built directly when the dependencies are already at hand, without going
   * through providers.
   */
  public static VehicleDataCommand newInstance(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, KaasBleClient client, VirtualKeyStore virtualKeyStore, VehicleDataController rabbitController, VehicleDataController mouseController) {
    return new VehicleDataCommand(threadExecutor, postExecutionThread, client, virtualKeyStore, rabbitController, mouseController);
  }
}
