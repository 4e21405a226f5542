package com.solraria.kaas.core.repository.internal.di;

import android.content.Context;

import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.HttpLogLevel;
import com.solraria.kaas.core.repository.inject.graph.component.RepositoryComponent;
import com.solraria.kaas.core.repository.internal.di.component.RepositoryComponentBuilder;

/**
 * Holds the repository component
 */
public final class RepositoryComponentHolder {

    /**
     * Stays null until initialize runs. Each later initialize call replaces it, so getComponent
     * returns whichever component was built last.
     */
    private static RepositoryComponent component;

    static {
        new RepositoryComponentBuilder();
    }

    /**
     * Initializes the repository component with the given logging level, retry number and errors
     *
     * @param context application context
     * @param logLevel logging level
     * @param retryNumber number of retries
     * @param errors errors
     * @param timeoutCall call timeout
     * @param certificatePinner certificate pinner
     */
    public static void initialize(final Context context, final HttpLogLevel logLevel, final int retryNumber,
                                  final Throwable[] errors, final long timeoutCall, final CertificatePinner certificatePinner) {
        // Builds a new component on every call. Objects already taken from an earlier component
        // keep that component's graph.
        component = new RepositoryComponentBuilder().build(context, logLevel, retryNumber, errors, timeoutCall, certificatePinner);
    }

    /**
     * Gets the repository component
     *
     * @return repository component, null before initialization
     */
    public static RepositoryComponent getComponent() {
        return component;
    }
}
