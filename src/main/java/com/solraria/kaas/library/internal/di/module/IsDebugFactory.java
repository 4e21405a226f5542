/*
 * Exposes the module's debug flag as a Provider, boxing the boolean into a Boolean on get().
 */
package com.solraria.kaas.library.internal.di.module;

import javax.inject.Provider;

public final class IsDebugFactory implements Provider {
  private AppModule module;

  private IsDebugFactory(AppModule module) {
    this.module = module;
  }

  /**
   * Static, so the flag can be read from a module without building a factory.
   */
  public static boolean provideIsDebug(AppModule instance) {
      return instance.isDebug();
  }
  @Override
  public Object get() {
    return provideIsDebug(module);
  }

  public static IsDebugFactory create(AppModule module) {
    return new IsDebugFactory(module);
  }
}
