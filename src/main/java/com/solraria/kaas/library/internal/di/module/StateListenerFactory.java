/*
 * Exposes KaasStateListener as a StateListener: get() takes the listener from its provider and
 * returns it through AppModule.provideStateListener unchanged.
 */
package com.solraria.kaas.library.internal.di.module;

import com.solraria.kaas.library.KaasStateListener;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StateListenerFactory implements Provider {
  private final AppModule module;

  /**
   * Supplies the concrete listener; the module only narrows its type to StateListener.
   */
  private final Provider<KaasStateListener> listenerProvider;

  private StateListenerFactory(AppModule module,
      Provider<KaasStateListener> listenerProvider) {
    this.module = module;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public Object get() {
    // A null listener throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideStateListener(listenerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StateListenerFactory create(AppModule module,
      Provider<KaasStateListener> listenerProvider) {
    return new StateListenerFactory(module, listenerProvider);
  }
}
