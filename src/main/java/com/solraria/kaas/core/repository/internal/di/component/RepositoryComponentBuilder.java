/*
 * Creates a RepositoryComponent by giving the generated component builder a new RepositoryModule
 * that holds the six settings.
 */
package com.solraria.kaas.core.repository.internal.di.component;

import android.content.Context;

import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.HttpLogLevel;
import com.solraria.kaas.core.repository.inject.graph.component.RepositoryComponent;
import com.solraria.kaas.core.repository.inject.graph.component.RepositoryComponentImpl;
import com.solraria.kaas.core.repository.internal.di.module.RepositoryModule;

/**
 * Builds the repository component around a module holding the given settings.
 */
public final class RepositoryComponentBuilder {

    /**
     * Arguments go into the module in the same order. Every call makes a new module and component,
     * because nothing is cached here.
     */
    public RepositoryComponent build(Context context, HttpLogLevel logLevel, int retryNumber,
                                     Throwable[] errors, long timeoutCall, CertificatePinner certificatePinner) {
        return RepositoryComponentImpl.builder()
                .command(new RepositoryModule(context, logLevel, retryNumber, errors, timeoutCall, certificatePinner))
                .build();
    }
}
