/*
 * Builds KeyBootstrap instances for dependency injection, asking the locator and storage providers
 * for their current objects on each get call.
 */
package com.solraria.kaas.core.security.provider.storage;

import javax.inject.Provider;

public final class KeyBootstrapFactory implements Provider<KeyBootstrap> {
    private Provider<KeyStorage> storageProvider;

    private Provider<KeyLocator> locatorProvider;

    public KeyBootstrapFactory(Provider<KeyLocator> locatorProvider, Provider<KeyStorage> storageProvider) {
        this.locatorProvider = locatorProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public final KeyBootstrap get() {
        return newInstance(locatorProvider.get(), storageProvider.get());
    }

    /**
     * Lets callers with the dependencies already in hand build a KeyBootstrap without going
     * through the providers.
     */
    public static KeyBootstrap newInstance(KeyLocator keyLocator, KeyStorage keyStorage) {
        return new KeyBootstrap(keyLocator, keyStorage);
    }
}
