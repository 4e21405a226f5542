package com.solraria.kaas.core.security.internal.di.module;

import com.solraria.kaas.core.security.core.CoreId;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider that builds a CoreSigningService through provideSigner, asking idProvider for a CoreId
 * on every get.
 */
public final class SignerFactory implements Provider {
	private final ServiceModule module;

	private final Provider<CoreId> idProvider;

	private SignerFactory(ServiceModule module, Provider<CoreId> cronProvider) {
		this.module = module;
		this.idProvider = cronProvider;
	}

	@Override
	public final Object get() {
		return Preconditions.checkNotNull(module.provideSigner(idProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static SignerFactory create(ServiceModule module, Provider<CoreId> cronProvider) {
		return new SignerFactory(module, cronProvider);
	}
}
