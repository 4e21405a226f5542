/*
 * Keeps device components by string key inside DeviceComponentWeakReference wrappers rather than
 * holding them directly. Every get, put and entrySet call first drops the wrappers that report
 * themselves empty, so stale keys vanish only when the map is next used. entrySet builds a new
 * HashSet snapshot of CacheEntry objects on each call.
 */
package com.solraria.kaas.ble.internal.cache;

import com.solraria.kaas.ble.internal.DeviceComponent;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Device components by key, held weakly: a component that nothing else holds any more is
 * collected, and its entry goes at the next access.
 */
public class DeviceComponentCache extends AbstractMap<String, DeviceComponent> {

    private final HashMap<String, DeviceComponentWeakReference> cache = new HashMap<>();

    @Inject
    public DeviceComponentCache() {
    }

    @Override
    public DeviceComponent get(Object key) {
        evictEmptyReferences();
        DeviceComponentWeakReference reference = cache.get(key);
        // Null for a key that is absent or was just evicted; otherwise whatever the wrapper holds
        // now.
        return reference == null ? null : reference.get();
    }

    @Override
    public DeviceComponent put(String key, DeviceComponent value) {
        evictEmptyReferences();
        DeviceComponentWeakReference previous = cache.put(key, new DeviceComponentWeakReference(value));
        // Returns the component the replaced wrapper held, or null when the key was new.
        return previous == null ? null : previous.get();
    }

    @Override
    public Set<Entry<String, DeviceComponent>> entrySet() {
        evictEmptyReferences();
        Set<Entry<String, DeviceComponent>> entries = new HashSet<>();
        for (Map.Entry<String, DeviceComponentWeakReference> entry : cache.entrySet()) {
            entries.add(new CacheEntry(entry.getKey(), entry.getValue()));
        }
        return entries;
    }

    private void evictEmptyReferences() {
        // removeIf on the values view removes the whole map entry of each empty wrapper.
        cache.values().removeIf(DeviceComponentWeakReference::isEmpty);
    }
}
