package com.solraria.kaas.library.listener;

/**
 * The virtual key listener that AppModule binds (to DefaultVirtualKeyListener).
 */
public interface VirtualKeyListener {
}
