/*
 * Declares an empty final class with no members or behavior.
 */
package com.solraria.kaas.core.security.provider.vault;

public final class VaultPlaceholder {}
