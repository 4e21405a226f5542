/*
 * A CoreService with no behaviour, created through its empty injectable constructor.
 */
package com.solraria.kaas.library.internal.service.core;

import javax.inject.Inject;

/**
 * The CoreService AppModule binds.
 */
public class DefaultCoreService implements CoreService {

    @Inject
    public DefaultCoreService() {
    }
}
