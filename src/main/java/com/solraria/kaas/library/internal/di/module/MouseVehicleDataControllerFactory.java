/*
 * Supplies the SynthesisService bound under the "MouseVehicleDataController" name by taking an
 * UnsupportedSynthesisService from its provider and passing it through
 * AppModule.provideMouseVehicleDataController unchanged.
 */
package com.solraria.kaas.library.internal.di.module;

import com.solraria.kaas.library.internal.synthesis.UnsupportedSynthesisService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MouseVehicleDataControllerFactory implements Provider {
  private final AppModule module;

  /**
   * Consulted on every get(), so whether the same service instance comes back each time depends on
   * this provider.
   */
  private final Provider<UnsupportedSynthesisService> controllerProvider;

  private MouseVehicleDataControllerFactory(AppModule module,
      Provider<UnsupportedSynthesisService> controllerProvider) {
    this.module = module;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public Object get() {
    // NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideMouseVehicleDataController(controllerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MouseVehicleDataControllerFactory create(AppModule module,
      Provider<UnsupportedSynthesisService> controllerProvider) {
    return new MouseVehicleDataControllerFactory(module, controllerProvider);
  }
}
