package com.solraria.kaas.core.security.internal.di.component;

import javax.inject.Singleton;

@Singleton
public interface ServiceComponent {

	/**
	 * Sets the target's signing, cipher, identity, CoreId and IdKeyStore services.
	 */
	void inject(com.solraria.kaas.core.security.provider.SecurityProvider target);
}
