package com.solraria.kaas.core.repository;

/**
 * Outcome of revoking a virtual key at the key server.
 */
public enum VirtualKeyRevocationResult {
    SUCCESSFUL
}
