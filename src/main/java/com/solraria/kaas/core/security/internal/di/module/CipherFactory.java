/*
 * Supplies the DesfireSession by passing a SecurityRepository from idProvider to
 * ServiceModule.provideCipher, and rejects a null result.
 */
package com.solraria.kaas.core.security.internal.di.module;

import com.solraria.kaas.core.security.core.SecurityRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider that builds a DesfireSession through provideCipher, asking idProvider for a SecurityRepository on
 * every get.
 */
public final class CipherFactory implements Provider {
	private final ServiceModule module;

	private final Provider<SecurityRepository> idProvider;

	private CipherFactory(ServiceModule module, Provider<SecurityRepository> cronProvider) {
		this.module = module;
		this.idProvider = cronProvider;
	}

	@Override
	public final Object get() {
		// Inside ServiceComponentImpl this runs once because the factory is wrapped in
		// DoubleCheck, and idProvider is memoized too, so the session uses the component's single
		// repository.
		return Preconditions.checkNotNull(module.provideCipher(idProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static CipherFactory create(ServiceModule module, Provider<SecurityRepository> cronProvider) {
		return new CipherFactory(module, cronProvider);
	}
}
