/*
 * Produces an AuthService for each get() call by taking an AuthServiceImpl from the injected
 * provider and passing it through ConnectionModule.provideAuthService. The static
 * provideAuthService does the module call and null check, so it can be used without creating the
 * factory.
 */
package com.solraria.kaas.ble.internal.connection;

import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.ble.internal.connection.rabbit.auth.AuthServiceImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionModule_ProvideAuthServiceFactory implements Provider {
  private final ConnectionModule module;

  /**
   * Asked for an instance on every get(); whether it is new or reused depends on that provider.
   */
  private final Provider<AuthServiceImpl> authServiceProvider;

  public ConnectionModule_ProvideAuthServiceFactory(ConnectionModule module,
      Provider<AuthServiceImpl> authServiceProvider) {
    this.module = module;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public AuthService get() {
    // The provider is consulted before the module, so a failure in building the implementation
    // surfaces here.
    return provideAuthService(module, authServiceProvider.get());
  }

  public static ConnectionModule_ProvideAuthServiceFactory create(ConnectionModule module,
      Provider<AuthServiceImpl> authServiceProvider) {
    // Only stores both arguments; nothing is provided until get() runs.
    return new ConnectionModule_ProvideAuthServiceFactory(module, authServiceProvider);
  }

  public static AuthService provideAuthService(ConnectionModule instance,
      AuthServiceImpl authService) {
    // The module's result goes through Preconditions.checkNotNull with a message stating that
    // null may not be returned.
    return Preconditions.checkNotNull(instance.provideAuthService(authService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
