/*
 * Records one switch of ride supplier, old and new, with two flags. ShiftManager fills these flags
 * by position from its offlineFlexSwitch and autoChange arguments, and publishes each change as
 * the value of its supplier LiveData.
 */
package app.shift;

import via.driver.model.flex.RideSupplier;

public class SupplierChange {
    private RideSupplier oldSupplier;
    private RideSupplier newSupplier;
    private boolean userInitiated;
    private boolean animated;

    public SupplierChange(RideSupplier oldSupplier, RideSupplier newSupplier, boolean userInitiated, boolean animated) {
        this.oldSupplier = oldSupplier;
        this.newSupplier = newSupplier;
        this.userInitiated = userInitiated;
        this.animated = animated;
    }

    public RideSupplier getNewSupplier() {
        return newSupplier;
    }

    public RideSupplier getOldSupplier() {
        return oldSupplier;
    }

    public boolean isUserInitiated() {
        return userInitiated;
    }

    public boolean isAnimated() {
        return animated;
    }
}
