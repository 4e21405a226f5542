/*
 * Keeps the API and secret keys in a store file separate from KaasPreferences. Only string reads
 * and writes are exposed, keyed by this class's own Key enum.
 */
package com.solraria.kaas.library.preferences;

import com.securepreferences.SecurePreferences;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SensitivePreferences extends BasePreferences {

    @Inject
    public SensitivePreferences(Context context) {
        // Uses its own file name, so clear() here leaves the KaasPreferences store untouched.
        super(new SecurePreferences(context, "<SECURED_PREFS_PASSWORD>", "kaas_secured_prefs.xml"));
    }

    public final void putString(Key key, String value) {
        putString(key.key, value);
    }

    public final String getString(Key key, String defaultValue) {
        return getString(key.key, defaultValue);
    }

    public enum Key {
        API_KEY("com.solraria.kaas.API_KEY"),
        SECRET_KEY("com.solraria.kaas.SECRET_KEY");

        final String key;

        Key(String key) {
            this.key = key;
        }

    }
}
