/*
 * Fills the five injected fields of a SecurityProvider from javax.inject Providers: injectMembers
 * pulls one value from each provider and hands it to the static setters, which assign the
 * package-visible fields directly and can also be called on their own. The TlsSession used here is
 * the provider.tls type, matching the keyStoreProvider field, not the core TlsSession that
 * SecurityProvider imports by simple name.
 */
package com.solraria.kaas.core.security.provider;

import com.solraria.kaas.core.security.core.SecurityRepository;
import com.solraria.kaas.core.security.provider.desfire.DesfireSession;
import com.solraria.kaas.core.security.provider.storage.KeyBootstrap;
import com.solraria.kaas.core.security.provider.tls.TlsSession;

import javax.inject.Provider;

public final class SecurityProviderMembersInjector {
  private Provider<KeyProvider> keyServiceProvider;

  private Provider<SecurityRepository> tlsEngineProvider;

  private Provider<DesfireSession> desfireProviderProvider;

  private Provider<TlsSession> keyStoreProviderProvider;

  private Provider<KeyBootstrap> cryptoProviderProvider;

  public SecurityProviderMembersInjector(Provider<KeyProvider> keyServiceProvider,
      Provider<SecurityRepository> tlsEngineProvider, Provider<DesfireSession> desfireProviderProvider,
      Provider<TlsSession> keyStoreProviderProvider, Provider<KeyBootstrap> cryptoProviderProvider) {
    // Providers are only stored here; no value is resolved until injectMembers calls get().
    this.keyServiceProvider = keyServiceProvider;
    this.tlsEngineProvider = tlsEngineProvider;
    this.desfireProviderProvider = desfireProviderProvider;
    this.keyStoreProviderProvider = keyStoreProviderProvider;
    this.cryptoProviderProvider = cryptoProviderProvider;
  }

  /**
   * Takes Object, so passing anything other than a SecurityProvider fails with a
   * ClassCastException before any field is set; each call asks every provider for a value again,
   * so whether instances are shared depends on the providers.
   */
  public final void injectMembers(Object o) {
    SecurityProvider instance = (SecurityProvider) o;
    setKeyStoreProvider(instance, keyStoreProviderProvider.get());
    setDesfireProvider(instance, desfireProviderProvider.get());
    setKeyService(instance, keyServiceProvider.get());
    setTlsEngine(instance, tlsEngineProvider.get());
    setCryptoProvider(instance, cryptoProviderProvider.get());
  }

  public static void setTlsEngine(SecurityProvider instance, SecurityRepository tlsEngine) {
    instance.tlsEngine = tlsEngine;
  }

  public static void setDesfireProvider(SecurityProvider instance,
      DesfireSession desfireProvider) {
    instance.desfireProvider = desfireProvider;
  }

  public static void setKeyStoreProvider(SecurityProvider instance,
      TlsSession keyStoreProvider) {
    instance.keyStoreProvider = keyStoreProvider;
  }

  public static void setCryptoProvider(SecurityProvider instance, KeyBootstrap cryptoProvider) {
    instance.cryptoProvider = cryptoProvider;
  }

  public static void setKeyService(SecurityProvider instance, KeyProvider keyService) {
    instance.keyService = keyService;
  }
}
