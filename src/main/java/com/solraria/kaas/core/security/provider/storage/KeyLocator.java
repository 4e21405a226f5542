package com.solraria.kaas.core.security.provider.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Finds client keys left in the key locator's own preferences, which KeyBootstrap moves into the
 * KeyStorage; refresh empties them once moved. The file name is a stand-in value (the README
 * names it): the tree does not hold one.
 */
public final class KeyLocator {

    private final SharedPreferences preferences;

    public KeyLocator(Context context) {
        preferences = context.getSharedPreferences("kaas_key_locator", Context.MODE_PRIVATE);
    }

    /**
     * @return the key text, or "" when there is none.
     */
    public final String locate(KeyField field) {
        return preferences.getString(field.name(), "");
    }

    public final void refresh() {
        preferences.edit().clear().apply();
    }

    public enum KeyField {
        FIRST,
        SECOND
    }
}
