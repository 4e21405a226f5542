/*
 * Supplies a KeyStorage from ServiceModule.provideKeyStore and fails with a NullPointerException
 * if that returns null.
 */
package com.solraria.kaas.core.security.internal.di.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get reruns provideKeyStore, including its fallback path when EncryptedKeyStorage fails.
 */
public final class KeyStoreFactory implements Provider {
	private final ServiceModule module;

	private KeyStoreFactory(ServiceModule module) {
		this.module = module;
	}

	@Override
	public final Object get() {
		// ServiceComponentImpl wraps this factory in DoubleCheck, so one storage serves both the
		// key provider and KeyBootstrap.
		return Preconditions.checkNotNull(module.provideKeyStore(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static KeyStoreFactory create(ServiceModule module) {
		return new KeyStoreFactory(module);
	}
}
