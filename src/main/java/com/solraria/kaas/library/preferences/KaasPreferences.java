/*
 * Keeps general library settings in their own store file, reached through a fixed set of Key
 * constants so callers never pass raw key strings.
 */
package com.solraria.kaas.library.preferences;

import com.securepreferences.SecurePreferences;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class KaasPreferences extends BasePreferences {

    @Inject
    public KaasPreferences(Context context) {
        super(new SecurePreferences(context, "<PREFS_PASSWORD>", "kaas_prefs.xml"));
    }

    /**
     * Reads false when the key has never been written.
     */
    public final boolean getBoolean(Key key) {
        return getBoolean(key.key, false);
    }

    /**
     * Boolean flags can only be set to true through this class; clear(), which wipes the whole
     * store, is the way back to false.
     */
    public final void putTrue(Key key) {
        putBoolean(key.key, true);
    }

    public final void putString(Key key, String value) {
        putString(key.key, value);
    }

    public final String getString(Key key, String defaultValue) {
        return getString(key.key, defaultValue);
    }

    public enum Key {
        SESSION_OPEN("com.solraria.kaas.SESSION_OPEN"),
        BASE_URL("com.solraria.kaas.KAAS_URL"),
        SELECTED_VIRTUAL_KEY_ID("com.solraria.kaas.SELECTED_VIRTUAL_KEY_ID"),
        MIDDLEWARE_PUBLIC("com.solraria.kaas.MIDDLEWARE_PUBLIC_KEY");

        /**
         * This string is the key used in the store; the enum constant's name is not.
         */
        final String key;

        Key(String key) {
            this.key = key;
        }

    }
}
