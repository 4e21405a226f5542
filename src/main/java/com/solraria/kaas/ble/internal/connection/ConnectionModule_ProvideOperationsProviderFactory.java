/*
 * Supplies an OperationsProvider by drawing an OperationsProviderImpl from its injected provider
 * on each get() and routing it through ConnectionModule.provideOperationsProvider. The static
 * method holds the module call and null check so it works without a factory instance.
 */
package com.solraria.kaas.ble.internal.connection;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.OperationsProvider;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.OperationsProviderImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionModule_ProvideOperationsProviderFactory implements Provider {
  private final ConnectionModule module;

  /**
   * Consulted once per get(); reuse of the instance is up to this provider.
   */
  private final Provider<OperationsProviderImpl> operationsProvider;

  public ConnectionModule_ProvideOperationsProviderFactory(ConnectionModule module,
      Provider<OperationsProviderImpl> operationsProvider) {
    this.module = module;
    this.operationsProvider = operationsProvider;
  }

  @Override
  public OperationsProvider get() {
    // The implementation is fetched before the module runs, so its construction errors appear
    // here.
    return provideOperationsProvider(module, operationsProvider.get());
  }

  public static ConnectionModule_ProvideOperationsProviderFactory create(
      ConnectionModule module, Provider<OperationsProviderImpl> operationsProvider) {
    // Construction only records the module and provider.
    return new ConnectionModule_ProvideOperationsProviderFactory(module, operationsProvider);
  }

  public static OperationsProvider provideOperationsProvider(ConnectionModule instance,
      OperationsProviderImpl operationsProvider) {
    // The module's result is passed to Preconditions.checkNotNull with a message forbidding
    // null.
    return Preconditions.checkNotNull(instance.provideOperationsProvider(operationsProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
