package com.solraria.kaas.core.security.provider.vault;

/**
 * The two vault key pairs: one usable at any time, one only after the user unlocked the device.
 * Each is kept in the Android key store under its name.
 */
public enum VaultAuthType {
    NO_AUTHENTICATION,
    OS_AUTHENTICATION;

    public final String getAlias() {
        return name();
    }

    public static boolean isSame(VaultAuthType first, VaultAuthType second) {
        return first == second;
    }
}
