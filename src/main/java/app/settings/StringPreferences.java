/*
 * Holds one-shot strings: saveString commits synchronously, and takeString returns the value and
 * removes its key, or returns "" when nothing non-empty is stored.
 */
package app.settings;

import android.content.Context;

public class StringPreferences extends PrefsBase {
    public StringPreferences(Context context) {
        super(context);
    }

    public String takeString(String key) {
        String out = readString(key, "");
        if (!out.equals("")) {
            removeKey(key);
        }

        return out;
    }

    public void saveString(String key, String val) {
        writeStringSync(key, val);
    }
}
