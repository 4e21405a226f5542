/*
 * Obtains a SecurityController by resolving a SecurityFactory.Config from its provider and passing
 * it to AppModule.provideSecurityController, which asks SecurityFactory.INSTANCE for the
 * controller.
 */
package com.solraria.kaas.library.internal.di.module;

import com.solraria.kaas.core.security.SecurityFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecurityControllerFactory implements Provider {
  private final AppModule module;

  /**
   * Resolved first on every get(), before the module method runs.
   */
  private final Provider<SecurityFactory.Config> configProvider;

  private SecurityControllerFactory(AppModule module,
      Provider<SecurityFactory.Config> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    // Null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideSecurityController(configProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SecurityControllerFactory create(AppModule module,
      Provider<SecurityFactory.Config> configProvider) {
    return new SecurityControllerFactory(module, configProvider);
  }
}
