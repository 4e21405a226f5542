/*
 * Wires the security services from one ServiceModule and hands them to a SecurityProvider through
 * its setters. Each module factory is wrapped in DoubleCheck, so within one component each service
 * is built on first use and then reused. One SecurityRepository is therefore shared by the TLS
 * session, the DESFire session, the key provider and the target itself. Build an instance through
 * builder(), serviceModule(...) and build().
 */
package com.solraria.kaas.core.security.internal.di.component;

import com.solraria.kaas.core.security.core.SecurityRepository;
import com.solraria.kaas.core.security.internal.di.module.CipherFactory;
import com.solraria.kaas.core.security.internal.di.module.CoreIdFactory;
import com.solraria.kaas.core.security.internal.di.module.IdFactory;
import com.solraria.kaas.core.security.internal.di.module.IdentityFactory;
import com.solraria.kaas.core.security.internal.di.module.KeyStoreFactory;
import com.solraria.kaas.core.security.internal.di.module.ServiceModule;
import com.solraria.kaas.core.security.internal.di.module.SignerFactory;
import com.solraria.kaas.core.security.internal.di.module.VaultFactory;
import com.solraria.kaas.core.security.provider.SecurityProviderMembersInjector;
import com.solraria.kaas.core.security.provider.storage.KeyBootstrapFactory;
import com.solraria.kaas.core.security.provider.storage.KeyLocator;
import com.solraria.kaas.core.security.provider.vault.Vault;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceComponentImpl implements ServiceComponent {

	public static Builder builder() {
		return new Builder((byte) 0);
	}

	public static final class Builder {

		Builder(byte b) {
			this();
		}

		public final Builder serviceModule(ServiceModule serviceModule) {
			// A null module fails here with a NullPointerException, so build only sees a missing
			// module when this setter was never called.
			this.serviceModule = Preconditions.checkNotNull(serviceModule);
			return this;
		}

		public final ServiceComponent build() {
			// Throws IllegalStateException naming ServiceModule if serviceModule was never called.
			Preconditions.checkBuilderRequirement(this.serviceModule, ServiceModule.class);
			return new ServiceComponentImpl(this.serviceModule, (byte) 0);
		}

		private Builder() {
		}

		private ServiceModule serviceModule;
	}

	/**
	 * The byte argument is ignored; it only selects this package-visible overload, which delegates
	 * to the private constructor.
	 */
	ServiceComponentImpl(ServiceModule serviceModule, byte b) {
		this(serviceModule);
	}

	@Override
	public final void inject(com.solraria.kaas.core.security.provider.SecurityProvider target) {
		// The first inject creates the TlsSession, which also creates the SecurityRepository;
		// later injects, even on other targets, receive these same instances.
		SecurityProviderMembersInjector.setKeyStoreProvider(target, this.signerProvider.get());
		SecurityProviderMembersInjector.setDesfireProvider(target, this.cipherProvider.get());
		// A new DefaultKeyProvider is built on every inject call. It draws the vault, key
		// storage and SecurityRepository from their providers.
		SecurityProviderMembersInjector.setKeyService(target, IdentityFactory.provideIdentity(
            this.module,
            new com.solraria.kaas.core.security.provider.DefaultKeyProvider(
               this.vaultProvider.get(),
               this.keyStoreProvider.get(),
               this.coreIdProvider.get()
            )
         ));
		// This is the same memoized SecurityRepository that the TLS session, the DESFire session
		// and the key provider received.
		SecurityProviderMembersInjector.setTlsEngine(target, this.coreIdProvider.get());
		// KeyBootstrap draws on the same keyStoreProvider that supplied the key provider above.
		SecurityProviderMembersInjector.setCryptoProvider(target, KeyBootstrapFactory.newInstance(this.idProvider.get(), this.keyStoreProvider.get()));
	}

	private ServiceComponentImpl(ServiceModule serviceModule) {
		this.module = serviceModule;
		// Must stay first, because SignerFactory and CipherFactory take coreIdProvider as an
		// argument and would hold null if it were assigned later.
		this.coreIdProvider = DoubleCheck.provider(CoreIdFactory.create(this.module));
		this.signerProvider = DoubleCheck.provider(SignerFactory.create(this.module, this.coreIdProvider));
		this.cipherProvider = DoubleCheck.provider(CipherFactory.create(this.module, this.coreIdProvider));
		this.vaultProvider = DoubleCheck.provider(VaultFactory.create(this.module));
		this.keyStoreProvider = DoubleCheck.provider(KeyStoreFactory.create(this.module));
		this.idProvider = DoubleCheck.provider(IdFactory.create(this.module));
	}

	/**
	 * Assigned once in the constructor and not changed afterwards.
	 */
	private Provider<SecurityRepository> coreIdProvider;
	private Provider<com.solraria.kaas.core.security.provider.tls.TlsSession> signerProvider;
	private Provider<com.solraria.kaas.core.security.provider.desfire.DesfireSession> cipherProvider;
	private Provider<Vault> vaultProvider;
	private Provider<com.solraria.kaas.core.security.provider.storage.KeyStorage> keyStoreProvider;
	private Provider<KeyLocator> idProvider;
	private final ServiceModule module;
}
