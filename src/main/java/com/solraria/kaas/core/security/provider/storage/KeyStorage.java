package com.solraria.kaas.core.security.provider.storage;

import android.content.SharedPreferences;

/**
 * Keeps the vault-wrapped client key pairs (Base64 text) in shared preferences, one entry a slot.
 */
public abstract class KeyStorage {

    private final SharedPreferences preferences;

    protected KeyStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * @return the stored text, or "" when the slot is empty.
     */
    public final String load(Slot slot) {
        return preferences.getString(slot.name(), "");
    }

    public final void store(Slot slot, String value) {
        preferences.edit().putString(slot.name(), value).apply();
    }

    public final void clear() {
        preferences.edit().clear().apply();
    }

    public enum Slot {
        PRIMARY,
        SECONDARY
    }
}
