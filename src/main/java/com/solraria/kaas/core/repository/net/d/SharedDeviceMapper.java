/*
 * Turns a shared device JSON record into a VirtualKeyEntity through a static method. Most fields
 * are copied directly. The four Joda dates become java.util.Date values. The JSON "version" goes
 * to the entity's virtual key version. The class is also injectable and Parcelable.
 */
package com.solraria.kaas.core.repository.net.d;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.entity.VirtualKeyEntity;
import com.solraria.kaas.core.repository.net.c.SharedDeviceJson;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SharedDeviceMapper implements Parcelable {

    @Inject
    public SharedDeviceMapper() {
    }

    /**
     * Null input gives null output. Otherwise a new entity is filled field by field from the JSON
     * getters.
     */
    public static VirtualKeyEntity toEntity(SharedDeviceJson json) {
        VirtualKeyEntity sharedDevice = null;

        if (json != null) {
            sharedDevice = new VirtualKeyEntity();
            sharedDevice.setId(json.getId());
            sharedDevice.setClientDeviceActionsAllowed(json.getClientDeviceActionsAllowed());
            sharedDevice.setClientDeviceNumberOfActionsAllowed(json.getClientDeviceNumberOfActionsAllowed());
            sharedDevice.setBluetoothName(json.getBluetoothName());
            sharedDevice.setEcuMessageVersion(json.getEcuMessageVersion());
            // The JSON boolean getter feeds the entity's flag setter, which has a differently
            // named counterpart.
            sharedDevice.setFlagClientDevicePublicKeyOnline(json.isClientDevicePublicKeyOnlineFlag());
            sharedDevice.setSerialNumber(json.getSerialNumber());
            sharedDevice.setSharedDeviceId(json.getSharedDeviceId());
            sharedDevice.setSharedDeviceModuleType(json.getSharedDeviceModuleType());
            sharedDevice.setSharedDevicePublicKey(json.getSharedDevicePublicKey());

            // Each date is converted with toDate only when it is present. A null date skips the
            // setter, so the entity keeps whatever value it starts with for that field.
            if (json.getValidityEndDate() != null) {
                sharedDevice.setValidityEndDate(json.getValidityEndDate().toDate());
            }

            if (json.getValidityStartDate() != null) {
                sharedDevice.setValidityStartDate(json.getValidityStartDate().toDate());
            }

            if (json.getIntervalEndDate() != null) {
                sharedDevice.setIntervalEndDate(json.getIntervalEndDate().toDate());
            }

            if (json.getIntervalStartDate() != null) {
                sharedDevice.setIntervalStartDate(json.getIntervalStartDate().toDate());
            }

            sharedDevice.setSignatureMiddleware(json.getSignatureMiddleware());
            // The record's plain version becomes the virtual key version. This is separate from
            // the ECU message version set earlier.
            sharedDevice.setVirtualKeyVersion(json.getVersion());
            sharedDevice.setDeviceFilterKey(json.getDeviceFilterKey());
            sharedDevice.setServiceUUID(json.getServiceUuid());
        }

        return sharedDevice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so a parcelled copy carries no state and is rebuilt as an empty mapper.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected SharedDeviceMapper(Parcel in) {
    }

    public static final Parcelable.Creator<SharedDeviceMapper> CREATOR = new Parcelable.Creator<SharedDeviceMapper>() {
        @Override
        public SharedDeviceMapper createFromParcel(Parcel source) {
            return new SharedDeviceMapper(source);
        }

        @Override
        public SharedDeviceMapper[] newArray(int size) {
            return new SharedDeviceMapper[size];
        }
    };
}
