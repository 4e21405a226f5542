package com.solraria.kaas.library.internal.di.module;

import f8.d_2;

import javax.inject.Provider;

/**
 * Always yields the Application the module holds, never an activity context.
 */
public final class ContextFactory implements Provider {
  private final AppModule module;

  private ContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return d_2.c(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ContextFactory create(AppModule module) {
    return new ContextFactory(module);
  }
}
