/*
 * Injection provider for EcuCommandPrivateDataMapper: create hands out one shared factory, and
 * each get call builds a new mapper.
 */
package com.solraria.kaas.core.repository.mapper;

import javax.inject.Provider;

public final class EcuCommandPrivateDataMapper_Factory
    implements Provider<EcuCommandPrivateDataMapper> {
  @Override
  public final EcuCommandPrivateDataMapper get() {
    return new EcuCommandPrivateDataMapper();
  }

  public static EcuCommandPrivateDataMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Holder idiom: the JVM sets up INSTANCE lazily and thread-safely on the first create call.
   */
  private static final class InstanceHolder {
    private static final EcuCommandPrivateDataMapper_Factory INSTANCE =
        new EcuCommandPrivateDataMapper_Factory();

    private InstanceHolder() {
    }
  }
}
