/*
 * Copies two preference stores and twenty-two use cases from javax.inject Providers into the
 * fields of a KAAS object. The constructor only keeps the Providers, and no Provider is asked for
 * a value until injectMembers runs. injectMembers calls get() once on each Provider and passes the
 * result to a static helper that assigns exactly one KAAS field. The helpers hold no state of
 * their own and can also be called directly with any KAAS and value. A KAAS is fully populated
 * only after injectMembers returns without an exception.
 */
package com.solraria.kaas.library;

import com.solraria.kaas.library.preferences.KaasPreferences;
import com.solraria.kaas.library.preferences.SensitivePreferences;
import com.solraria.kaas.library.usecase.BluetoothStateChangedUseCase;
import com.solraria.kaas.library.usecase.CloseSessionUseCase;
import com.solraria.kaas.library.usecase.ConnectVehicleUseCase;
import com.solraria.kaas.library.usecase.ConnectionStateChangedUseCase;
import com.solraria.kaas.library.usecase.ConnectionStateUseCase;
import com.solraria.kaas.library.usecase.CreateSessionRequestTokenUseCase;
import com.solraria.kaas.library.usecase.CreateVirtualKeyUseCase;
import com.solraria.kaas.library.usecase.DisconnectVehicleUseCase;
import com.solraria.kaas.library.usecase.DiscoverVehicleDataUseCase;
import com.solraria.kaas.library.usecase.GetSelectedVirtualKeyUseCase;
import com.solraria.kaas.library.usecase.GetSessionRequestTokenUseCase;
import com.solraria.kaas.library.usecase.GetVehicleDataUseCase;
import com.solraria.kaas.library.usecase.GetVirtualKeysUseCase;
import com.solraria.kaas.library.usecase.OpenSessionUseCase;
import com.solraria.kaas.library.usecase.ReadRawVehicleDataUseCase;
import com.solraria.kaas.library.usecase.RevokeVirtualKeyUseCase;
import com.solraria.kaas.library.usecase.ScanVehicleUseCase;
import com.solraria.kaas.library.usecase.SelectVirtualKeyUseCase;
import com.solraria.kaas.library.usecase.SendCommandUseCase;
import com.solraria.kaas.library.usecase.UpdateClientDeviceUseCase;
import com.solraria.kaas.library.usecase.UpdateVirtualKeyUseCase;
import com.solraria.kaas.library.usecase.VehicleDataChangedUseCase;

import javax.inject.Provider;

/**
 * Holds one Provider per KAAS dependency and can be reused. Every injectMembers call asks each
 * Provider again, so whether two KAAS objects share a use case depends on what that Provider
 * returns.
 */
public final class KaasMembersInjector {
    /**
     * The Provider fields are written only by the constructor and read only by injectMembers; they
     * are not final, but no code here reassigns them.
     */
    private Provider<SensitivePreferences> sensitivePreferences;
    private Provider<KaasPreferences> kaasPreferences;
    private Provider<ConnectVehicleUseCase> connectVehicle;
    private Provider<DiscoverVehicleDataUseCase> discoverVehicleData;
    private Provider<GetVirtualKeysUseCase> getVirtualKeys;

    private Provider<RevokeVirtualKeyUseCase> revokeVirtualKey;
    private Provider<ScanVehicleUseCase> scanVehicle;
    private Provider<ConnectionStateUseCase> connectionState;
    private Provider<DisconnectVehicleUseCase> disconnectVehicle;
    private Provider<CreateVirtualKeyUseCase> createVirtualKey;
    private Provider<UpdateClientDeviceUseCase> updateClientDevice;
    private Provider<UpdateVirtualKeyUseCase> updateVirtualKey;
    private Provider<SendCommandUseCase> sendCommand2;
    private Provider<CreateSessionRequestTokenUseCase> createSessionRequestToken2;
    private Provider<BluetoothStateChangedUseCase> bluetoothStateChanged;
    private Provider<ConnectionStateChangedUseCase> connectionStateChanged2;
    private Provider<ReadRawVehicleDataUseCase> readRawVehicleData;
    private Provider<GetVehicleDataUseCase> getVehicleData;
    private Provider<SelectVirtualKeyUseCase> selectVirtualKey;
    private Provider<OpenSessionUseCase> openSession2;
    private Provider<CloseSessionUseCase> closeSession2;
    private Provider<GetSessionRequestTokenUseCase> getSessionRequestToken;
    private Provider<GetSelectedVirtualKeyUseCase> getSelectedVirtualKey2;
    private Provider<VehicleDataChangedUseCase> vehicleDataChanged;

    /**
     * Takes the Providers in the same order as the fields and checks none of them. A null Provider
     * is stored as is and fails with a NullPointerException only when injectMembers calls get() on
     * it.
     */
    public KaasMembersInjector(
            Provider<SensitivePreferences> sensitivePreferences,
            Provider<KaasPreferences> kaasPreferences,
            Provider<ConnectVehicleUseCase> connectVehicle,
            Provider<DiscoverVehicleDataUseCase> discoverVehicleData,
            Provider<GetVirtualKeysUseCase> getVirtualKeys,
            Provider<RevokeVirtualKeyUseCase> revokeVirtualKey,
            Provider<ScanVehicleUseCase> scanVehicle,
            Provider<ConnectionStateUseCase> connectionState,
            Provider<DisconnectVehicleUseCase> disconnectVehicle,
            Provider<CreateVirtualKeyUseCase> createVirtualKey,
            Provider<UpdateClientDeviceUseCase> updateClientDevice,
            Provider<UpdateVirtualKeyUseCase> updateVirtualKey,
            Provider<SendCommandUseCase> sendCommand2,
            Provider<CreateSessionRequestTokenUseCase> createSessionRequestToken2,
            Provider<BluetoothStateChangedUseCase> bluetoothStateChanged,
            Provider<ConnectionStateChangedUseCase> connectionStateChanged2,
            Provider<ReadRawVehicleDataUseCase> readRawVehicleData,
            Provider<GetVehicleDataUseCase> getVehicleData,
            Provider<SelectVirtualKeyUseCase> selectVirtualKey,
            Provider<OpenSessionUseCase> openSession2,
            Provider<CloseSessionUseCase> closeSession2,
            Provider<GetSessionRequestTokenUseCase> getSessionRequestToken,
            Provider<GetSelectedVirtualKeyUseCase> getSelectedVirtualKey2,
            Provider<VehicleDataChangedUseCase> vehicleDataChanged) {
        this.sensitivePreferences = sensitivePreferences;
        this.kaasPreferences = kaasPreferences;
        this.connectVehicle = connectVehicle;
        this.discoverVehicleData = discoverVehicleData;
        this.getVirtualKeys = getVirtualKeys;
        this.revokeVirtualKey = revokeVirtualKey;
        this.scanVehicle = scanVehicle;
        this.connectionState = connectionState;
        this.disconnectVehicle = disconnectVehicle;
        this.createVirtualKey = createVirtualKey;
        this.updateClientDevice = updateClientDevice;
        this.updateVirtualKey = updateVirtualKey;
        this.sendCommand2 = sendCommand2;
        this.createSessionRequestToken2 = createSessionRequestToken2;
        this.bluetoothStateChanged = bluetoothStateChanged;
        this.connectionStateChanged2 = connectionStateChanged2;
        this.readRawVehicleData = readRawVehicleData;
        this.getVehicleData = getVehicleData;
        this.selectVirtualKey = selectVirtualKey;
        this.openSession2 = openSession2;
        this.closeSession2 = closeSession2;
        this.getSessionRequestToken = getSessionRequestToken;
        this.getSelectedVirtualKey2 = getSelectedVirtualKey2;
        this.vehicleDataChanged = vehicleDataChanged;
    }

    /**
     * Takes an Object, so the KAAS type is checked only at run time by the cast below.
     */
    public final void injectMembers(Object injected) {
        // Anything that is not a KAAS throws ClassCastException here, before any Provider is
        // called or any field is set. A null argument passes the cast; the first helper then
        // throws a NullPointerException after kaasPreferences.get() has already run.
        KAAS instance = (KAAS) injected;
        // Each line asks its Provider for a value and assigns it at once, so Providers are queried
        // in this order. If a get() throws, the fields from earlier lines stay set and the later
        // fields keep their previous values. Every helper writes a different field, so reordering
        // these lines changes only the order of get() calls, not the final state.
        injectKaasPreferences(instance, kaasPreferences.get());
        injectSensitivePreferences(instance, sensitivePreferences.get());
        injectGetSessionRequestToken(instance, getSessionRequestToken.get());
        injectOpenSession2(instance, openSession2.get());
        injectCloseSession2(instance, closeSession2.get());
        setConnectVehicle(instance, connectVehicle.get());
        injectScanVehicle(instance, scanVehicle.get());
        setConnectionStateChanged2(instance, connectionStateChanged2.get());
        injectConnectionState(instance, connectionState.get());
        setGetVirtualKeys(instance, getVirtualKeys.get());
        setGetSelectedVirtualKey2(instance, getSelectedVirtualKey2.get());
        injectSelectVirtualKey(instance, selectVirtualKey.get());
        setSendCommand2(instance, sendCommand2.get());
        injectCreateVirtualKey(instance, createVirtualKey.get());
        setRevokeVirtualKey(instance, revokeVirtualKey.get());
        setUpdateVirtualKey(instance, updateVirtualKey.get());
        setReadRawVehicleData(instance, readRawVehicleData.get());
        setGetVehicleData(instance, getVehicleData.get());
        injectDiscoverVehicleData(instance, discoverVehicleData.get());
        setVehicleDataChanged(instance, vehicleDataChanged.get());
        setCreateSessionRequestToken2(instance, createSessionRequestToken2.get());
        setBluetoothStateChanged(instance, bluetoothStateChanged.get());
        setDisconnectVehicle(instance, disconnectVehicle.get());
        setUpdateClientDevice(instance, updateClientDevice.get());
    }

    /**
     * Each static helper takes the target KAAS explicitly and does one plain field write. A null
     * value is stored as is and replaces whatever the field held.
     */
    public static void injectSensitivePreferences(KAAS instance, SensitivePreferences sensitivePreferences) {
        instance.sensitivePreferences = sensitivePreferences;
    }

    public static void injectKaasPreferences(KAAS instance, KaasPreferences kaasPreferences) {
        instance.kaasPreferences = kaasPreferences;
    }

    /**
     * Parameters ending in 2 go to KAAS fields ending in _2, so openSession2 is written to
     * openSession_2 and sendCommand2 to sendCommand_2.
     */
    public static void injectOpenSession2(KAAS instance, OpenSessionUseCase openSession2) {
        instance.openSession_2 = openSession2;
    }

    public static void injectCloseSession2(KAAS instance, CloseSessionUseCase closeSession2) {
        instance.closeSession_2 = closeSession2;
    }

    /**
     * Helpers are named either inject... or set... with no difference in behaviour; both forms
     * only assign the field.
     */
    public static void setConnectVehicle(KAAS instance, ConnectVehicleUseCase connectVehicle) {
        instance.connectVehicle = connectVehicle;
    }

    public static void injectScanVehicle(KAAS instance, ScanVehicleUseCase scanVehicle) {
        instance.scanVehicle = scanVehicle;
    }

    public static void setUpdateVirtualKey(KAAS instance, UpdateVirtualKeyUseCase updateVirtualKey) {
        instance.updateVirtualKey = updateVirtualKey;
    }

    public static void setGetVirtualKeys(KAAS instance, GetVirtualKeysUseCase getVirtualKeys) {
        instance.getVirtualKeys = getVirtualKeys;
    }

    public static void injectConnectionState(KAAS instance, ConnectionStateUseCase connectionState) {
        instance.connectionState = connectionState;
    }

    public static void setGetVehicleData(KAAS instance, GetVehicleDataUseCase getVehicleData) {
        instance.getVehicleData = getVehicleData;
    }

    public static void injectDiscoverVehicleData(KAAS instance, DiscoverVehicleDataUseCase discoverVehicleData) {
        instance.discoverVehicleData = discoverVehicleData;
    }
    public static void setSendCommand2(KAAS instance, SendCommandUseCase sendCommand2) {
        instance.sendCommand_2 = sendCommand2;
    }

    public static void injectCreateVirtualKey(KAAS instance, CreateVirtualKeyUseCase createVirtualKey) {
        instance.createVirtualKey = createVirtualKey;
    }

    public static void setRevokeVirtualKey(KAAS instance, RevokeVirtualKeyUseCase revokeVirtualKey) {
        instance.revokeVirtualKey = revokeVirtualKey;
    }

    public static void setReadRawVehicleData(KAAS instance, ReadRawVehicleDataUseCase readRawVehicleData) {
        instance.readRawVehicleData = readRawVehicleData;
    }

    /**
     * getSessionRequestToken has no 2 suffix and goes to a KAAS field of the same name.
     * createSessionRequestToken2 instead goes to createSessionRequestToken_2.
     */
    public static void injectGetSessionRequestToken(KAAS instance, GetSessionRequestTokenUseCase getSessionRequestToken) {
        instance.getSessionRequestToken = getSessionRequestToken;
    }

    /**
     * connectionStateChanged_2 is a separate KAAS field from connectionState, which
     * injectConnectionState writes; the two hold different use case types.
     */
    public static void setConnectionStateChanged2(KAAS instance, ConnectionStateChangedUseCase connectionStateChanged2) {
        instance.connectionStateChanged_2 = connectionStateChanged2;
    }

    public static void injectSelectVirtualKey(KAAS instance, SelectVirtualKeyUseCase selectVirtualKey) {
        instance.selectVirtualKey = selectVirtualKey;
    }

    /**
     * Writes getSelectedVirtualKey_2, while selectVirtualKey from injectSelectVirtualKey goes to a
     * field with no suffix.
     */
    public static void setGetSelectedVirtualKey2(KAAS instance, GetSelectedVirtualKeyUseCase getSelectedVirtualKey2) {
        instance.getSelectedVirtualKey_2 = getSelectedVirtualKey2;
    }

    public static void setDisconnectVehicle(KAAS instance, DisconnectVehicleUseCase disconnectVehicle) {
        instance.disconnectVehicle = disconnectVehicle;
    }

    public static void setBluetoothStateChanged(KAAS instance, BluetoothStateChangedUseCase bluetoothStateChanged) {
        instance.bluetoothStateChanged = bluetoothStateChanged;
    }

    public static void setCreateSessionRequestToken2(KAAS instance, CreateSessionRequestTokenUseCase createSessionRequestToken2) {
        instance.createSessionRequestToken_2 = createSessionRequestToken2;
    }

    public static void setUpdateClientDevice(KAAS instance, UpdateClientDeviceUseCase updateClientDevice) {
        instance.updateClientDevice = updateClientDevice;
    }

    /**
     * In injectMembers this write follows discoverVehicleData, but the two fields are independent
     * of each other.
     */
    public static void setVehicleDataChanged(KAAS instance, VehicleDataChangedUseCase vehicleDataChanged) {
        instance.vehicleDataChanged = vehicleDataChanged;
    }
}
