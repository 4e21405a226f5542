/*
 * Exposes DefaultVirtualKeyListener as a VirtualKeyListener by passing the instance from its
 * provider through AppModule.provideVirtualKeyListener, which returns it unchanged.
 */
package com.solraria.kaas.library.internal.di.module;

import com.solraria.kaas.library.listener.DefaultVirtualKeyListener;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VirtualKeyListenerFactory implements Provider {
  private final AppModule module;

  /**
   * Consulted on every get(); any single-instance behaviour comes from this provider, not from the
   * factory.
   */
  private final Provider<DefaultVirtualKeyListener> listenerProvider;

  private VirtualKeyListenerFactory(AppModule module,
      Provider<DefaultVirtualKeyListener> listenerProvider) {
    this.module = module;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public Object get() {
    // NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideVirtualKeyListener(listenerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static VirtualKeyListenerFactory create(AppModule module,
      Provider<DefaultVirtualKeyListener> listenerProvider) {
    return new VirtualKeyListenerFactory(module, listenerProvider);
  }
}
