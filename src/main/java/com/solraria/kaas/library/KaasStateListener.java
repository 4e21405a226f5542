/*
 * A StateListener with no behaviour, created by injection through its empty constructor.
 */
package com.solraria.kaas.library;

import com.solraria.kaas.library.listener.StateListener;

import javax.inject.Inject;

/**
 * The StateListener AppModule binds.
 */
public class KaasStateListener implements StateListener {

    @Inject
    public KaasStateListener() {
    }
}
