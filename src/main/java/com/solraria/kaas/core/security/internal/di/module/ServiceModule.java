package com.solraria.kaas.core.security.internal.di.module;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.solraria.kaas.core.security.core.SecurityRepository;
import com.solraria.kaas.core.security.provider.DefaultKeyProvider;
import com.solraria.kaas.core.security.provider.keystore.ClassDecoder;
import com.solraria.kaas.core.security.provider.storage.EncryptedKeyStorage;
import com.solraria.kaas.core.security.provider.storage.KeyLocator;
import com.solraria.kaas.core.security.provider.vault.AndroidKeystoreVault;
import com.solraria.kaas.core.security.provider.vault.Vault;
import com.solraria.kaas.logging.Plop;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.inject.Singleton;

/**
 * Builds the security services; mode goes only to AndroidKeystoreVault, and context goes to the key
 * storages and KeyLocator.
 */
public class ServiceModule {

	private final int mode;

	private final Context context;

	public ServiceModule(Context context, int mode) {
		this.context = context;
		this.mode = mode;
	}

	@Singleton
	Vault provideVault() {
		return new AndroidKeystoreVault(mode);
	}

	@Singleton
	KeyLocator provideId() {
		return new KeyLocator(context);
	}

	@Singleton
	SecurityRepository provideCoreId() {
		return new SecurityRepository();
	}

	/**
	 * Prefers EncryptedKeyStorage. On GeneralSecurityException or IOException it passes the
	 * failure to Plop.e, then builds the class returned by ClassDecoder.decode, whose constructor
	 * must take a Context.
	 */
	@Singleton
	com.solraria.kaas.core.security.provider.storage.KeyStorage provideKeyStore() {
		try {
			try {
				return new EncryptedKeyStorage(context);
			} catch (GeneralSecurityException | IOException e) {
				Plop.e(e);
				Context fallbackContext = context;
				// Falls back to an implementation resolved at runtime by reflection
				try {
					Object[] args = {fallbackContext};
					return (com.solraria.kaas.core.security.provider.storage.KeyStorage) ((Class) ClassDecoder.decode((char) Color.green(0),
							TextUtils.getTrimmedLength("") + 63, ViewConfiguration.getMaximumFlingVelocity() >> 16))
							.getDeclaredConstructor(Context.class).newInstance(args);
				} catch (Throwable reflectionError) {
					// newInstance wraps constructor failures, so the underlying cause is rethrown
					// when there is one.
					Throwable cause = reflectionError.getCause();
					if (cause != null) {
						throw cause;
					}
					throw reflectionError;
				}
			}
		} catch (Throwable thrown) {
			// Failures leave unchecked through rethrow, because this method declares no checked
			// exceptions.
			throw rethrow(thrown);
		}
	}

	@Singleton
	com.solraria.kaas.core.security.provider.tls.TlsSession provideSigner(SecurityRepository coreId) {
		return new com.solraria.kaas.core.security.provider.tls.TlsSessionImpl(coreId);
	}

	com.solraria.kaas.core.security.provider.KeyProvider provideIdentity(DefaultKeyProvider cron) {
		return cron;
	}

	@Singleton
	com.solraria.kaas.core.security.provider.desfire.DesfireSession provideCipher(SecurityRepository core) {
		return new com.solraria.kaas.core.security.provider.desfire.DesfireSessionImpl(core);
	}

	// Throws any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so the original throwable escapes
		// unchanged; the method never returns normally.
		throw (T) thrown;
	}
}
