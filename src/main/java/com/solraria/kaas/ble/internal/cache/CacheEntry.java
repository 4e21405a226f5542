/*
 * Pairs a Bluetooth name with a weak reference to a DeviceComponent as a read-only Map.Entry. The
 * value is read through the reference on each getValue call, so it turns null once the component
 * is collected.
 */
package com.solraria.kaas.ble.internal.cache;

import com.solraria.kaas.ble.internal.DeviceComponent;

import java.util.Map;

/**
 * Provides key/value access to a weak cache reference.
 */
public class CacheEntry implements Map.Entry<String, DeviceComponent> {

    /**
     * Must not be null, since equals and hashCode call methods on it.
     */
    private final String bluetoothName;

    private final DeviceComponentWeakReference deviceComponentWeakReference;

    /**
     * Creates a new entry for the given cache.
     *
     * @param bluetoothName bluetooth device name
     * @param deviceComponentWeakReference weak reference to {@link DeviceComponent}
     */
    CacheEntry(String bluetoothName, DeviceComponentWeakReference deviceComponentWeakReference) {
        this.bluetoothName = bluetoothName;
        this.deviceComponentWeakReference = deviceComponentWeakReference;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof CacheEntry)) {
            return false;
        } else {
            CacheEntry other = (CacheEntry) obj;
            // The reference equality compares the devices of both referents, so an entry whose
            // reference was cleared matches only itself.
            return this.bluetoothName.equals(other.getKey()) && deviceComponentWeakReference.equals(other.deviceComponentWeakReference);
        }
    }

    @Override
    public int hashCode() {
        // A cleared reference hashes to 0, so the entry's hash drops to bluetoothName.hashCode() *
        // 31 after collection.
        return this.bluetoothName.hashCode() * 31 + this.deviceComponentWeakReference.hashCode();
    }

    @Override
    public String getKey() {
        return bluetoothName;
    }

    @Override
    public DeviceComponent getValue() {
        return deviceComponentWeakReference.get();
    }

    @Override
    public DeviceComponent setValue(final DeviceComponent object) {
        // Entries are immutable; any write attempt throws.
        throw new UnsupportedOperationException("Not implemented");
    }
}
