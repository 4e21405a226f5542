/*
 * Exposes the PushController given to AppModule's constructor; get() returns that same instance
 * every time.
 */
package com.solraria.kaas.library.internal.di.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushControllerFactory implements Provider {
  private final AppModule module;

  private PushControllerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Throws NullPointerException with this message if that stored instance is null.
    return Preconditions.checkNotNull(
        module.providePushController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PushControllerFactory create(AppModule module) {
    return new PushControllerFactory(module);
  }
}
