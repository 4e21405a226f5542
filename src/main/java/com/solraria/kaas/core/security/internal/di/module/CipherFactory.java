package com.solraria.kaas.core.security.internal.di.module;

import com.solraria.kaas.core.security.core.CoreId;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider that builds a CipherService through provideCipher, asking idProvider for a CoreId on
 * every get.
 */
public final class CipherFactory implements Provider {
	private final ServiceModule module;

	private final Provider<CoreId> idProvider;

	private CipherFactory(ServiceModule module, Provider<CoreId> cronProvider) {
		this.module = module;
		this.idProvider = cronProvider;
	}

	@Override
	public final Object get() {
		return Preconditions.checkNotNull(module.provideCipher(idProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static CipherFactory create(ServiceModule module, Provider<CoreId> cronProvider) {
		return new CipherFactory(module, cronProvider);
	}
}
