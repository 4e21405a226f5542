/*
 * Gson-bound record of one shared device as it arrives over the network. Each field is filled from
 * the snake_case key named in its annotation. SharedDeviceMapper reads every getter and copies the
 * values into a VirtualKeyEntity. The four DateTime fields are converted there to java.util.Date.
 * A key missing from the JSON leaves its field at the Java default, so strings and dates are null,
 * numbers 0 and the flag false.
 */
package com.solraria.kaas.core.repository.net.c;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class SharedDeviceJson {

    @SerializedName("id")
    private String id;
    @SerializedName("serial_number")
    private long serialNumber;
    @SerializedName("shared_device_id")
    private String sharedDeviceId;
    @SerializedName("bluetooth_name")
    private String bluetoothName;
    @SerializedName("shared_device_public_key")
    private String sharedDevicePublicKey;
    @SerializedName("shared_device_module_type")
    private String sharedDeviceModuleType;
    /**
     * Any of these four dates may be null when the key is absent. SharedDeviceMapper checks each
     * one for null before converting it.
     */
    @SerializedName("validity_start_date")
    private DateTime validityStartDate;
    @SerializedName("validity_end_date")
    private DateTime validityEndDate;
    @SerializedName("interval_start_date")
    private DateTime intervalStartDate;
    @SerializedName("interval_end_date")
    private DateTime intervalEndDate;
    /**
     * A plain boolean, so an absent key reads as false rather than as unknown.
     */
    @SerializedName("client_device_public_key_online_flag")
    private boolean clientDevicePublicKeyOnlineFlag;
    @SerializedName("client_device_actions_allowed")
    private String clientDeviceActionsAllowed;
    /**
     * An int count, separate from the actions string above. An absent key gives 0.
     */
    @SerializedName("client_device_number_of_actions_allowed")
    private int clientDeviceNumberOfActionsAllowed;
    @SerializedName("signature_middleware")
    private String signatureMiddleware;
    @SerializedName("device_filter_key")
    private String deviceFilterKey;
    @SerializedName("service_uuid")
    private String serviceUuid;
    /**
     * A separate number from the plain "version" key below. The mapper stores this one as the
     * entity's ECU message version.
     */
    @SerializedName("ecu_message_version")
    private long ecuMessageVersion;
    /**
     * The mapper stores this value as the entity's virtual key version, not as its ECU message
     * version.
     */
    @SerializedName("version")
    private long version;

    public final long getVersion() {
        return version;
    }

    public final DateTime getValidityEndDate() {
        return validityEndDate;
    }

    public final String getSharedDeviceModuleType() {
        return sharedDeviceModuleType;
    }

    public final int getClientDeviceNumberOfActionsAllowed() {
        return clientDeviceNumberOfActionsAllowed;
    }

    public final String getServiceUuid() {
        return serviceUuid;
    }

    public final long getEcuMessageVersion() {
        return ecuMessageVersion;
    }

    public final boolean isClientDevicePublicKeyOnlineFlag() {
        return clientDevicePublicKeyOnlineFlag;
    }

    public final DateTime getValidityStartDate() {
        return validityStartDate;
    }

    public final DateTime getIntervalEndDate() {
        return intervalEndDate;
    }

    public final String getId() {
        return id;
    }

    public final String getDeviceFilterKey() {
        return deviceFilterKey;
    }

    public final String getClientDeviceActionsAllowed() {
        return clientDeviceActionsAllowed;
    }

    public final String getSharedDeviceId() {
        return sharedDeviceId;
    }

    public final String getSharedDevicePublicKey() {
        return sharedDevicePublicKey;
    }

    public final long getSerialNumber() {
        return serialNumber;
    }

    public final DateTime getIntervalStartDate() {
        return intervalStartDate;
    }

    public final String getBluetoothName() {
        return bluetoothName;
    }

    public final String getSignatureMiddleware() {
        return signatureMiddleware;
    }
}
