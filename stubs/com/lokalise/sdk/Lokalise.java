/*
 * Stand-in for the Lokalise Android SDK (over-the-air string updates), which no registry serves.
 * Written from the app's calls (LocalizationManager, LocaleUtils, ViaDriverApp); not the maker's code.
 * Instead of downloading a translation bundle from the Lokalise server, updateTranslations reads the
 * bundle from this device: <files dir>/lokalise/<project id>.json, shaped
 * {"version": 3, "translations": {"en": {"key": "text"}, "en_US": {...}}}. A bundle with a higher
 * version than the loaded one replaces it; LokaliseResources then serves its texts by resource name.
 */
package com.lokalise.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Lokalise {

    private static Context appContext;
    private static String projectId;
    private static boolean preRelease;
    private static long bundleVersion;
    private static Map<String, Map<String, String>> translations = new HashMap<>();
    private static String locale = Locale.getDefault().toString();
    private static final List<LokaliseCallback> callbacks = new CopyOnWriteArrayList<>();

    private Lokalise() {
    }

    public static synchronized void init(Context context, String token, String projectId) {
        Lokalise.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Lokalise.projectId = projectId;
        Lokalise.bundleVersion = 0;
        Lokalise.translations = new HashMap<>();
    }

    static synchronized boolean isInitialized() {
        return appContext != null;
    }

    /** Pre-release bundles are taken only when this is set. */
    public static void setPreRelease(boolean preRelease) {
        Lokalise.preRelease = preRelease;
    }

    public static void addCallback(LokaliseCallback callback) {
        callbacks.add(callback);
    }

    public static void clearAllCallbacks() {
        callbacks.clear();
    }

    /** Locale given as "en" or "en_US". */
    public static synchronized void setLocale(String locale) {
        Lokalise.locale = locale;
    }

    public static synchronized void setLocale(String language, String country) {
        Lokalise.locale = country == null || country.isEmpty() ? language : language + "_" + country;
    }

    /**
     * Loads the bundle if it is newer than the loaded one, and tells every callback the outcome.
     */
    public static void updateTranslations() {
        long previous;
        long next;
        LokaliseUpdateError error = null;
        synchronized (Lokalise.class) {
            previous = bundleVersion;
            next = previous;
            if (appContext == null) {
                error = LokaliseUpdateError.NOT_INITIALIZED;
            } else {
                File bundle = new File(new File(appContext.getFilesDir(), "lokalise"), projectId + ".json");
                if (bundle.exists()) {
                    try {
                        JSONObject json = new JSONObject(new String(Files.readAllBytes(bundle.toPath()), StandardCharsets.UTF_8));
                        long version = json.getLong("version");
                        boolean isPreRelease = json.optBoolean("preRelease", false);
                        if (version > previous && (!isPreRelease || preRelease)) {
                            translations = readTranslations(json.getJSONObject("translations"));
                            bundleVersion = version;
                            next = version;
                        }
                    } catch (IOException | JSONException e) {
                        error = LokaliseUpdateError.BUNDLE_UNREADABLE;
                    }
                }
            }
        }
        for (LokaliseCallback callback : new ArrayList<>(callbacks)) {
            if (error != null) {
                callback.onUpdateFailed(error);
            } else if (next != previous) {
                callback.onUpdated(previous, next);
            } else {
                callback.onUpdateNotNeeded();
            }
        }
    }

    private static Map<String, Map<String, String>> readTranslations(JSONObject json) throws JSONException {
        Map<String, Map<String, String>> result = new HashMap<>();
        Iterator<String> locales = json.keys();
        while (locales.hasNext()) {
            String key = locales.next();
            JSONObject texts = json.getJSONObject(key);
            Map<String, String> map = new HashMap<>();
            Iterator<String> names = texts.keys();
            while (names.hasNext()) {
                String name = names.next();
                map.put(name, texts.getString(name));
            }
            result.put(key, map);
        }
        return result;
    }

    /**
     * The text for a resource name in the current locale, falling back from "en_US" to "en";
     * null when the bundle has none.
     */
    static synchronized String getText(String name) {
        Map<String, String> texts = translations.get(locale);
        if (texts != null && texts.containsKey(name)) {
            return texts.get(name);
        }
        int cut = locale.indexOf('_');
        if (cut > 0) {
            texts = translations.get(locale.substring(0, cut));
            if (texts != null) {
                return texts.get(name);
            }
        }
        return null;
    }
}
