/*
 * Wraps one private SharedPreferences file behind typed read and write helpers for subclasses,
 * storing objects as Gson JSON strings. The static openPrefs lets AppConfig and DefaultConfig read
 * that same file without an instance. Most writes call apply, which updates memory at once and
 * saves to disk in the background; the Sync variants call commit, which saves before returning.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.hash.ObjectHasher;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Set;

import via.driver.general.AppContext;

class PrefsBase {
    /**
     * SharedPreferences returns the same object for the same file name within a process, so all
     * wrappers and the static readers share one state.
     */
    private final SharedPreferences prefs;

    PrefsBase(Context context) {
        prefs = openPrefs(context);
    }

    public static SharedPreferences openPrefs(Context context) {
        return context.getSharedPreferences("via.driver", Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor putJson(String key, Object value) {
        // Returns the editor unsaved so writeJson and writeJsonSync can choose apply or commit.
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(key, new Gson().toJson(value));

        return editor;
    }

    protected void removeKey(String key) {
        prefs.edit().remove(key).apply();
    }

    protected boolean readBoolean(String key, boolean defaultValue) {
        // The typed reads throw ClassCastException when the key holds a value of another type.
        return prefs.getBoolean(key, defaultValue);
    }

    protected float readFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    protected int readInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    protected long readLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    protected <T> T readValue(String key, Class<T> classType) {
        // An absent key reads as the empty string, for which Gson returns null; a stored string
        // that is not valid JSON for the type makes Gson throw JsonSyntaxException.
        return new Gson().fromJson(prefs.getString(key, ""), classType);
    }

    /**
     * For generic types such as a parameterized list, whose type arguments a Class object cannot
     * carry.
     */
    protected <T> T readTypedValue(String key, Type genericType) {
        return new Gson().fromJson(prefs.getString(key, ""), genericType);
    }

    /**
     * Lets callers read or write keys directly, bypassing these helpers.
     */
    public SharedPreferences getPrefs() {
        return prefs;
    }

    protected String readResString(int key) {
        // Resolves the resource id to the key string; returns null while the key is absent.
        return readString(AppContext.getResources().getString(key), null);
    }

    protected String readString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    protected Set<String> readStringSet(String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    protected void writeJson(String key, Object value) {
        putJson(key, value).apply();
    }

    protected void writeJsonSync(String key, Object value) {
        putJson(key, value).commit();
    }

    protected void writeStringSync(String key, String value) {
        // commit blocks until the value is on disk, so the write survives the process ending right
        // after the call.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    protected void writeBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    protected void writeFloat(String key, float value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public void writeInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    protected void writeLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    protected void writeSerializable(String key, Serializable value) {
        SharedPreferences.Editor editor = prefs.edit();
        // Stores the string that ObjectHasher.hash returns for the value, written with apply.
        editor.putString(key, ObjectHasher.hash(value));
        editor.apply();
    }

    public void writeString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    protected void writeStringSet(String key, Set<String> value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

}
