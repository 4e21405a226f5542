/*
 * Supplies the certificate pinner held by a RepositoryModule through the Provider interface,
 * reading it from the module on each get() call.
 */
package com.solraria.kaas.core.repository.internal.di.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CertificatePinnerFactory implements Provider {


    private final RepositoryModule module;

    private CertificatePinnerFactory(RepositoryModule module) {
        this.module = module;
    }

    public static CertificatePinnerFactory create(RepositoryModule module) {
        return new CertificatePinnerFactory(module);
    }

    @Override
    public final Object get() {
        // A null pinner given to the RepositoryModule constructor makes this throw
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideCertificatePinner(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
