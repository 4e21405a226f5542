/*
 * Copies the repository key's fields one by one into a new VirtualKey, with no checks or
 * conversion, so a null field stays null in the result. The only renames are the vehicle id and
 * the user-authentication flag.
 */
package com.solraria.kaas.library.converter;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.library.external.VirtualKey;

import javax.inject.Inject;

/**
 * Turns the repository's key into the public VirtualKey handed to the app.
 */
public final class VirtualKeyConverter {

    @Inject
    public VirtualKeyConverter() {
    }

    /**
     * A null key fails at the first getter with NullPointerException. Each call returns a fresh
     * VirtualKey.
     */
    public final VirtualKey convert(VirtualKeyPrivate key) {
        VirtualKey virtualKey = new VirtualKey();
        virtualKey.setId(key.getId());
        // The vehicle id is the key's shared device id.
        virtualKey.setVehicleId(key.getSharedDeviceId());
        virtualKey.setBluetoothName(key.getBluetoothName());
        virtualKey.setVirtualKeyVersion(key.getVirtualKeyVersion());
        virtualKey.setSerialNumber(key.getSerialNumber());
        virtualKey.setValidityStartDate(key.getValidityStartDate());
        virtualKey.setValidityEndDate(key.getValidityEndDate());
        // The user-authentication setting comes from the key's client device public key online
        // flag.
        virtualKey.setEnableUserAuthenticated(key.isFlagClientDevicePublicKeyOnline());
        virtualKey.setActionsAllowedMask(key.getClientDeviceActionsAllowed());
        virtualKey.setNumberOfActionsAllowed(key.getClientDeviceNumberOfActionsAllowed());
        virtualKey.setSharedDeviceModuleType(key.getSharedDeviceModuleType());
        return virtualKey;
    }
}
