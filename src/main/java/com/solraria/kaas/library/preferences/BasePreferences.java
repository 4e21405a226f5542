/*
 * Wraps one SecurePreferences store with key-based read and write helpers for subclasses. Each
 * write opens its own editor and ends with apply(), which updates memory at once and writes to
 * disk asynchronously.
 */
package com.solraria.kaas.library.preferences;

import com.securepreferences.SecurePreferences;

import android.content.SharedPreferences;

public abstract class BasePreferences {
    private final SecurePreferences prefs;

    BasePreferences(SecurePreferences prefs) {
        this.prefs = prefs;
    }

    // Always reads with false as the default.
    final boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, false);
    }

    /**
     * Removes every key in this store's own file only; stores backed by other files keep their
     * data.
     */
    public final void clear() {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

    // Always stores true.
    final void putBoolean(String key, boolean value) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, true);
        editor.apply();
    }

    final void putString(String key, String value) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Returns defaultValue when the key has never been written.
     */
    final String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
