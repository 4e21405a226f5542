/*
 * Dependency-injection factory that builds an EcuCommandDataRepository around a provided
 * EcuCommandCoordinator. Instances come only from the static create method, and each get call
 * builds a new repository.
 */
package com.solraria.kaas.core.repository.data;

import com.solraria.kaas.core.repository.data.e.EcuCommandCoordinator;

import javax.inject.Provider;

public final class EcuCommandDataRepositoryFactory implements Provider {
  private final Provider<EcuCommandCoordinator> coordinatorProvider;

  private EcuCommandDataRepositoryFactory(Provider<EcuCommandCoordinator> provider) {
    this.coordinatorProvider = provider;
  }

  @Override
  public final Object get() {
    return new EcuCommandDataRepository(this.coordinatorProvider.get());
  }

  public static EcuCommandDataRepositoryFactory create(Provider<EcuCommandCoordinator> provider) {
    return new EcuCommandDataRepositoryFactory(provider);
  }
}
