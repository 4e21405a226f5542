/*
 * Supplies the SynthesisService named "RabbitVehicleDataController" by taking a
 * RabbitSynthesisService from its provider and returning it through
 * AppModule.provideRabbitVehicleDataController.
 */
package com.solraria.kaas.library.internal.di.module;

import com.solraria.kaas.library.internal.synthesis.RabbitSynthesisService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RabbitVehicleDataControllerFactory implements Provider {
  private final AppModule module;

  /**
   * Read on each get(); this factory itself holds no service instance between calls.
   */
  private final Provider<RabbitSynthesisService> controllerProvider;

  private RabbitVehicleDataControllerFactory(AppModule module,
      Provider<RabbitSynthesisService> controllerProvider) {
    this.module = module;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public Object get() {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideRabbitVehicleDataController(controllerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RabbitVehicleDataControllerFactory create(AppModule module,
      Provider<RabbitSynthesisService> controllerProvider) {
    return new RabbitVehicleDataControllerFactory(module, controllerProvider);
  }
}
