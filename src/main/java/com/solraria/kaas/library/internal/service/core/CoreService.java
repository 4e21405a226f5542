package com.solraria.kaas.library.internal.service.core;

/**
 * The core service that AppModule binds (to DefaultCoreService).
 */
public interface CoreService {
}
