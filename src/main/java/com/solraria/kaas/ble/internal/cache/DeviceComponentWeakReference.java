package com.solraria.kaas.ble.internal.cache;

import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.internal.DeviceComponent;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Wrapper / decorator for a weak reference to a {@link DeviceComponent}. This will ensure that
 * only one {@link DeviceComponent} entry will (implicitly) exist per {@link Device}.
 */
class DeviceComponentWeakReference extends WeakReference<DeviceComponent> {

    DeviceComponentWeakReference(DeviceComponent deviceComponent) {
        super(deviceComponent);
    }

    DeviceComponentWeakReference(DeviceComponent deviceComponent,
                                 ReferenceQueue<? super DeviceComponent> referenceQueue) {
        // The queue receives this wrapper after its component is collected.
        super(deviceComponent, referenceQueue);
    }

    /**
     * @param obj {@link DeviceComponent} or related instance
     * @return true if underlying {@link Device} references match
     */
    boolean contains(Object obj) {
        DeviceComponent myDeviceComponent = get();
        // Identity check on the devices: another component for the same Device instance matches,
        // and a cleared reference never matches.
        return obj instanceof DeviceComponent
                && myDeviceComponent != null
                && myDeviceComponent.provideDevice() == ((DeviceComponent) obj).provideDevice();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof WeakReference)) {
            return false;
        }
        WeakReference<?> otherWeakReference = (WeakReference<?>) obj;
        DeviceComponent myDeviceComponent = get();
        Object otherDeviceComponent = otherWeakReference.get();
        // Unlike contains, devices are compared with equals and any WeakReference is accepted;
        // false whenever either side has been cleared.
        return myDeviceComponent != null
                && otherDeviceComponent instanceof DeviceComponent
                && myDeviceComponent.provideDevice().equals(((DeviceComponent) otherDeviceComponent).provideDevice());
    }

    @Override
    public int hashCode() {
        // The hash becomes 0 once the component is collected, so it can change during the
        // wrapper's lifetime.
        DeviceComponent myDeviceComponent = get();
        return Utils.isNull(myDeviceComponent) ? 0 : myDeviceComponent.provideDevice().hashCode();
    }

    /**
     * @return true if wrapped reference was cleared
     */
    public boolean isEmpty() {
        return get() == null;
    }

    /**
     * Provides {@link DeviceComponentWeakReference} for a given {@link DeviceComponent} reference.
     */
    public interface Provider {

        /**
         * @param deviceComponent component to wrap
         * @return weak reference wrapper
         */
        DeviceComponentWeakReference provide(DeviceComponent deviceComponent);
    }
}
