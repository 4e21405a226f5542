/*
 * Holds one virtual key's data as storage-side fields, with a getter and setter for each and no
 * checks or defaults of its own. VirtualKeyEntityMapper fills it from a VirtualKeyPrivate and
 * VirtualKeyMapper reads it back, and each copies every one of the nineteen fields. Any field
 * added here therefore needs a matching line in both mappers, or it is lost on one leg of the
 * trip. Module type is kept as a string and dates as java.util.Date, so the mappers convert these
 * on each pass. Primitive fields read as zero or false when never set, and object fields read as
 * null.
 */
package com.solraria.kaas.core.repository.entity;

import java.util.Date;

public final class VirtualKeyEntity {

    private String id;
    private String bluetoothName;
    private long ecuMessageVersion;
    private String clientDeviceActionsAllowed;
    private int clientDeviceNumberOfActionsAllowed;
    private boolean flagClientDevicePublicKeyOnline;
    private long serialNumber;
    private String sharedDeviceId;
    /**
     * Holds the string form of the source key's module type; VirtualKeyMapper turns it back with
     * ModuleType.fromString, so text that matches no constant, ignoring case, comes back as
     * UNDEFINED.
     */
    private String sharedDeviceModuleType;
    private String sharedDevicePublicKey;
    /**
     * The four dates stay null when the source key has none, because both mappers call the date
     * setters only for non-null values.
     */
    private Date validityStartDate;
    private Date validityEndDate;
    private Date intervalStartDate;
    private Date intervalEndDate;
    private String signatureMiddleware;
    /**
     * Boxed so it can hold null, but VirtualKeyEntityMapper writes -1 when the source slot is
     * missing, so entities built there never carry null here.
     */
    private Integer slotId;
    private long virtualKeyVersion;
    private String deviceFilterKey;
    private String serviceUUID;

    public final String getSharedDeviceId() {
        return sharedDeviceId;
    }

    /**
     * Returns the stored Date object itself rather than a copy, so changing it through the caller
     * changes this entity too; the other date getters behave the same way.
     */
    public final Date getValidityStartDate() {
        return validityStartDate;
    }

    public final int getClientDeviceNumberOfActionsAllowed() {
        return clientDeviceNumberOfActionsAllowed;
    }

    public final String getClientDeviceActionsAllowed() {
        return clientDeviceActionsAllowed;
    }

    public final String getServiceUUID() {
        return serviceUUID;
    }

    public final void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public final boolean isFlagClientDevicePublicKeyOnline() {
        return flagClientDevicePublicKeyOnline;
    }

    public final Date getIntervalEndDate() {
        return intervalEndDate;
    }

    public final Date getIntervalStartDate() {
        return intervalStartDate;
    }

    public final void setSharedDeviceId(String sharedDeviceId) {
        this.sharedDeviceId = sharedDeviceId;
    }

    public final String getSignatureMiddleware() {
        return signatureMiddleware;
    }

    public final String getSharedDeviceModuleType() {
        return sharedDeviceModuleType;
    }

    public final String getDeviceFilterKey() {
        return deviceFilterKey;
    }

    public final String getId() {
        return id;
    }

    public final String getSharedDevicePublicKey() {
        return sharedDevicePublicKey;
    }

    public final Date getValidityEndDate() {
        return validityEndDate;
    }

    public final long getSerialNumber() {
        return serialNumber;
    }

    public final long getEcuMessageVersion() {
        return ecuMessageVersion;
    }

    /**
     * May return -1, which VirtualKeyEntityMapper stores for a key with no slot; VirtualKeyMapper
     * passes that value on unchanged.
     */
    public final Integer getSlotId() {
        return slotId;
    }

    public final long getVirtualKeyVersion() {
        return virtualKeyVersion;
    }

    public final String getBluetoothName() {
        return bluetoothName;
    }

    public final void setEcuMessageVersion(long ecuMessageVersion) {
        this.ecuMessageVersion = ecuMessageVersion;
    }

    public final void setSignatureMiddleware(String signatureMiddleware) {
        this.signatureMiddleware = signatureMiddleware;
    }

    public final void setDeviceFilterKey(String deviceFilterKey) {
        this.deviceFilterKey = deviceFilterKey;
    }

    public final void setSharedDeviceModuleType(String sharedDeviceModuleType) {
        this.sharedDeviceModuleType = sharedDeviceModuleType;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setServiceUUID(String serviceUUID) {
        this.serviceUUID = serviceUUID;
    }

    public final void setVirtualKeyVersion(long virtualKeyVersion) {
        this.virtualKeyVersion = virtualKeyVersion;
    }

    public final void setClientDeviceActionsAllowed(String clientDeviceActionsAllowed) {
        this.clientDeviceActionsAllowed = clientDeviceActionsAllowed;
    }

    public final void setSerialNumber(long serialNumber) {
        this.serialNumber = serialNumber;
    }

    public final void setValidityEndDate(Date validityEndDate) {
        this.validityEndDate = validityEndDate;
    }

    public final void setIntervalEndDate(Date intervalEndDate) {
        this.intervalEndDate = intervalEndDate;
    }

    public final void setIntervalStartDate(Date intervalStartDate) {
        this.intervalStartDate = intervalStartDate;
    }

    public final void setValidityStartDate(Date validityStartDate) {
        this.validityStartDate = validityStartDate;
    }

    public final void setClientDeviceNumberOfActionsAllowed(int clientDeviceNumberOfActionsAllowed) {
        this.clientDeviceNumberOfActionsAllowed = clientDeviceNumberOfActionsAllowed;
    }

    public final void setFlagClientDevicePublicKeyOnline(boolean flagClientDevicePublicKeyOnline) {
        this.flagClientDevicePublicKeyOnline = flagClientDevicePublicKeyOnline;
    }

    public final void setSharedDevicePublicKey(String sharedDevicePublicKey) {
        this.sharedDevicePublicKey = sharedDevicePublicKey;
    }

    public final void setSlotId(Integer slotId) {
        this.slotId = slotId;
    }
}
