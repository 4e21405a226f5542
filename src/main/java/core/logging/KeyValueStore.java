/*
 * Contract for a mutable store of string keys mapped to string values.
 */
package core.logging;

import java.util.Map;

public interface KeyValueStore {
    void clear();

    Map<String, String> getEntries();

    void put(String key, String value);

    void remove(String key);
}
