/*
 * Holds the settings of one virtual key for a vehicle as private fields with plain getters and
 * setters and no validation, so any combination of values can be set. It implements Serializable
 * so instances can be written with Java serialization, and toString prints every field on its own
 * indented line.
 */
package com.solraria.kaas.library.external;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.entity.ModuleType;

import java.io.Serializable;

import org.joda.time.DateTime;

@SuppressWarnings("unused")
@Keep
public class VirtualKey implements Serializable {

    /**
     * Fields start as null, 0 or false until a setter runs, and no setter ties one field to
     * another.
     */
    private String             id;
    private String      vehicleId;
    private String bluetoothName;
    private long  virtualKeyVersion;
    private long         serialNumber;
    /**
     * The validity dates are stored as given. Nothing checks that the start precedes the end, and
     * either date may be null.
     */
    private DateTime  validityStartDate;
    private DateTime    validityEndDate;
    private boolean enableUserAuthenticated;
    /**
     * The mask is kept as text and not parsed here. numberOfActionsAllowed is a separate field and
     * is not derived from it.
     */
    private String    actionsAllowedMask;
    private int numberOfActionsAllowed;
    private ModuleType sharedDeviceModuleType;

    public String            getId() { return id; }
    public void          setId(String id) { this.id = id; }

    public String     getVehicleId() { return vehicleId; }
    public void   setVehicleId(String vehicleId) { this.vehicleId = vehicleId; }

    public String getBluetoothName() { return bluetoothName; }

    public void setBluetoothName(String bluetoothName) { this.bluetoothName = bluetoothName; }

    public long getVirtualKeyVersion() { return virtualKeyVersion; }

    public void setVirtualKeyVersion(long virtualKeyVersion) { this.virtualKeyVersion = virtualKeyVersion; }

    public long getSerialNumber() { return serialNumber; }

    public void setSerialNumber(long serialNumber) { this.serialNumber = serialNumber; }

    public DateTime getValidityStartDate() {
        return this.validityStartDate;
    }

    public void setValidityStartDate(DateTime validityStartDate) {
        this.validityStartDate = validityStartDate;
    }

    public DateTime getValidityEndDate() {
        return this.validityEndDate;
    }

    public void setValidityEndDate(DateTime validityEndDate) {
        this.validityEndDate = validityEndDate;
    }

    public boolean isEnableUserAuthenticated() { return this.enableUserAuthenticated; }

    public void setEnableUserAuthenticated(boolean enableUserAuthenticated) { this.enableUserAuthenticated = enableUserAuthenticated; }

    public String getActionsAllowedMask() { return this.actionsAllowedMask; }

    public void setActionsAllowedMask(String actionsAllowedMask) { this.actionsAllowedMask = actionsAllowedMask; }

    public int getNumberOfActionsAllowed() { return this.numberOfActionsAllowed; }

    public void setNumberOfActionsAllowed(int numberOfActionsAllowed) { this.numberOfActionsAllowed = numberOfActionsAllowed; }

    public ModuleType getSharedDeviceModuleType() {
        return sharedDeviceModuleType;
    }

    public void setSharedDeviceModuleType(ModuleType sharedDeviceModuleType) {
        this.sharedDeviceModuleType = sharedDeviceModuleType;
    }


    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null id prints as 'null'. Numbers,
        // dates, the boolean and the module type print unquoted.
        return "VirtualKey{" +
                "\n\tid='" + id + '\'' +
                ",\n\tvehicleId='" + vehicleId + '\'' +
                ",\n\tbluetoothName='" + bluetoothName + '\'' +
                ",\n\tvirtualKeyVersion=" + virtualKeyVersion +
                ",\n\tserialNumber=" + serialNumber +
                ",\n\tvalidityStartDate=" + validityStartDate +
                ",\n\tvalidityEndDate=" + validityEndDate +
                ",\n\tenableUserAuthenticated=" + enableUserAuthenticated +
                ",\n\tactionsAllowedMask='" + actionsAllowedMask + '\'' +
                ",\n\tnumberOfActionsAllowed=" + numberOfActionsAllowed +
                ",\n\tsharedDeviceModuleType=" + sharedDeviceModuleType +
                ",\n}";
    }
}
