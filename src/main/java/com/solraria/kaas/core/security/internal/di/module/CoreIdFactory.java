package com.solraria.kaas.core.security.internal.di.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider that calls provideCoreId on every get; that method creates a new SecurityRepository each time.
 */
public final class CoreIdFactory implements Provider {
	private final ServiceModule module;

	private CoreIdFactory(ServiceModule module) {
		this.module = module;
	}

	@Override
	public final Object get() {
		return Preconditions.checkNotNull(module.provideCoreId(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static CoreIdFactory create(ServiceModule module) {
		return new CoreIdFactory(module);
	}
}
