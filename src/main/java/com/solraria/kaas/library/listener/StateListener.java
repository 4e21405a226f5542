package com.solraria.kaas.library.listener;

/**
 * The library state listener that AppModule binds (to KaasStateListener).
 */
public interface StateListener {
}
