/*
 * Mutable holder for the fields of one virtual key. Mappers fill it through the setters and read
 * it through the getters. No setter checks, converts or derives a value, so whatever was set is
 * what the getters return.
 */
package com.solraria.kaas.core;

import com.solraria.kaas.core.repository.entity.ModuleType;

import org.joda.time.DateTime;

/**
 * A virtual key as the library holds it: the key server's key for one shared device (the vehicle box),
 * stored as VirtualKeyEntity and converted by VirtualKeyMapper / VirtualKeyEntityMapper.
 */
public class VirtualKeyPrivate {

    private String id;
    private String bluetoothName;
    /**
     * Primitive, so it reads 0 until set, with no way to tell that apart from a real version 0.
     */
    private long ecuMessageVersion;
    /**
     * Kept as an unparsed String; nothing here ties it to the count in the next field.
     */
    private String clientDeviceActionsAllowed;
    /**
     * An int that is stored independently of the string above and may disagree with it.
     */
    private int clientDeviceNumberOfActionsAllowed;
    /**
     * Defaults to false until set.
     */
    private boolean flagClientDevicePublicKeyOnline;
    /**
     * Like the other long fields, it defaults to 0 when a mapper never sets it.
     */
    private long serialNumber;
    private String sharedDeviceId;
    /**
     * Null until set; getters return it as is, with no fallback module type.
     */
    private ModuleType sharedDeviceModuleType;
    private String sharedDevicePublicKey;
    /**
     * Each of the four Joda DateTime fields is null until set, and nothing checks that a start
     * comes before its end.
     */
    private DateTime validityStartDate;
    private DateTime validityEndDate;
    private DateTime intervalStartDate;
    private DateTime intervalEndDate;
    private String signatureMiddleware;
    /**
     * Boxed, unlike the other numbers, so it can be null; unboxing a null result into an int at a
     * caller throws NullPointerException.
     */
    private Integer slotId;
    private long virtualKeyVersion;
    private String deviceFilterKey;
    /**
     * Held as text and never parsed here, so a malformed UUID is only found by whoever parses it.
     */
    private String serviceUUID;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public long getEcuMessageVersion() {
        return ecuMessageVersion;
    }

    public void setEcuMessageVersion(long ecuMessageVersion) {
        this.ecuMessageVersion = ecuMessageVersion;
    }

    public String getClientDeviceActionsAllowed() {
        return clientDeviceActionsAllowed;
    }

    public void setClientDeviceActionsAllowed(String clientDeviceActionsAllowed) {
        this.clientDeviceActionsAllowed = clientDeviceActionsAllowed;
    }

    public int getClientDeviceNumberOfActionsAllowed() {
        return clientDeviceNumberOfActionsAllowed;
    }

    public void setClientDeviceNumberOfActionsAllowed(int clientDeviceNumberOfActionsAllowed) {
        this.clientDeviceNumberOfActionsAllowed = clientDeviceNumberOfActionsAllowed;
    }

    public boolean isFlagClientDevicePublicKeyOnline() {
        return flagClientDevicePublicKeyOnline;
    }

    public void setFlagClientDevicePublicKeyOnline(boolean flagClientDevicePublicKeyOnline) {
        this.flagClientDevicePublicKeyOnline = flagClientDevicePublicKeyOnline;
    }

    public long getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(long serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSharedDeviceId() {
        return sharedDeviceId;
    }

    public void setSharedDeviceId(String sharedDeviceId) {
        this.sharedDeviceId = sharedDeviceId;
    }

    public ModuleType getSharedDeviceModuleType() {
        return sharedDeviceModuleType;
    }

    public void setSharedDeviceModuleType(ModuleType sharedDeviceModuleType) {
        this.sharedDeviceModuleType = sharedDeviceModuleType;
    }

    public String getSharedDevicePublicKey() {
        return sharedDevicePublicKey;
    }

    public void setSharedDevicePublicKey(String sharedDevicePublicKey) {
        this.sharedDevicePublicKey = sharedDevicePublicKey;
    }

    public DateTime getValidityStartDate() {
        return validityStartDate;
    }

    /**
     * Joda DateTime is immutable, so storing the caller's reference without a copy cannot let
     * later changes leak in.
     */
    public void setValidityStartDate(DateTime validityStartDate) {
        this.validityStartDate = validityStartDate;
    }

    public DateTime getValidityEndDate() {
        return validityEndDate;
    }

    public void setValidityEndDate(DateTime validityEndDate) {
        this.validityEndDate = validityEndDate;
    }

    public DateTime getIntervalStartDate() {
        return intervalStartDate;
    }

    public void setIntervalStartDate(DateTime intervalStartDate) {
        this.intervalStartDate = intervalStartDate;
    }

    public DateTime getIntervalEndDate() {
        return intervalEndDate;
    }

    public void setIntervalEndDate(DateTime intervalEndDate) {
        this.intervalEndDate = intervalEndDate;
    }

    public String getSignatureMiddleware() {
        return signatureMiddleware;
    }

    public void setSignatureMiddleware(String signatureMiddleware) {
        this.signatureMiddleware = signatureMiddleware;
    }

    public Integer getSlotId() {
        return slotId;
    }

    /**
     * Accepts null, which getSlotId then returns.
     */
    public void setSlotId(Integer slotId) {
        this.slotId = slotId;
    }

    public long getVirtualKeyVersion() {
        return virtualKeyVersion;
    }

    public void setVirtualKeyVersion(long virtualKeyVersion) {
        this.virtualKeyVersion = virtualKeyVersion;
    }

    public String getDeviceFilterKey() {
        return deviceFilterKey;
    }

    public void setDeviceFilterKey(String deviceFilterKey) {
        this.deviceFilterKey = deviceFilterKey;
    }

    public String getServiceUUID() {
        return serviceUUID;
    }

    public void setServiceUUID(String serviceUUID) {
        this.serviceUUID = serviceUUID;
    }
}
