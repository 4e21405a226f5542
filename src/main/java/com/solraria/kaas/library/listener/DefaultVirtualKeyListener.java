/*
 * A VirtualKeyListener with no behaviour, created by injection through its empty constructor.
 */
package com.solraria.kaas.library.listener;

import javax.inject.Inject;

/**
 * The VirtualKeyListener AppModule binds.
 */
public class DefaultVirtualKeyListener implements VirtualKeyListener {

    @Inject
    public DefaultVirtualKeyListener() {
    }
}
