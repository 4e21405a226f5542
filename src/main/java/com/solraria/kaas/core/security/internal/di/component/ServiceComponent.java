package com.solraria.kaas.core.security.internal.di.component;

import javax.inject.Singleton;

@Singleton
public interface ServiceComponent {

	/**
	 * Sets the target's TLS session, DESFire session, key provider, security core and key bootstrap.
	 */
	void inject(com.solraria.kaas.core.security.provider.SecurityProvider target);
}
