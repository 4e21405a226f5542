package com.solraria.kaas.core.security.provider;

import com.solraria.kaas.core.security.core.TlsEngine;
import com.solraria.kaas.core.security.provider.crypto.CryptoProvider;
import com.solraria.kaas.core.security.provider.desfire.DesfireProvider;
import com.solraria.kaas.core.security.provider.keystore.KeyStoreProvider;

import javax.inject.Provider;

public final class SecurityProviderMembersInjector {
  private Provider<KeyService> keyServiceProvider;

  private Provider<TlsEngine> tlsEngineProvider;

  private Provider<DesfireProvider> desfireProviderProvider;

  private Provider<KeyStoreProvider> keyStoreProviderProvider;

  private Provider<CryptoProvider> cryptoProviderProvider;

  /**
   * Throws ClassCastException unless o is a SecurityProvider. Every provider's get() runs here, so
   * each field receives whatever that provider returns at injection time.
   */
  public final void injectMembers(Object o) {
    SecurityProvider instance = (SecurityProvider) o;
    setKeyStoreProvider(instance, keyStoreProviderProvider.get());
    setDesfireProvider(instance, desfireProviderProvider.get());
    setKeyService(instance, keyServiceProvider.get());
    setTlsEngine(instance, tlsEngineProvider.get());
    setCryptoProvider(instance, cryptoProviderProvider.get());
  }

  public static void setTlsEngine(SecurityProvider instance, TlsEngine tlsEngine) {
    instance.tlsEngine = tlsEngine;
  }

  public static void setDesfireProvider(SecurityProvider instance,
      DesfireProvider desfireProvider) {
    instance.desfireProvider = desfireProvider;
  }

  public static void setKeyStoreProvider(SecurityProvider instance,
      KeyStoreProvider keyStoreProvider) {
    instance.keyStoreProvider = keyStoreProvider;
  }

  public static void setCryptoProvider(SecurityProvider instance, CryptoProvider cryptoProvider) {
    instance.cryptoProvider = cryptoProvider;
  }

  public static void setKeyService(SecurityProvider instance, KeyService keyService) {
    instance.keyService = keyService;
  }
}
