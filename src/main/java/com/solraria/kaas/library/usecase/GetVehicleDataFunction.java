/*
 * Turns a selected virtual key into a Single of VehicleDataResponse read over BLE. apply finds the
 * scanned device by the key's Bluetooth name and picks a synthesis service by its class and the
 * key's module type. requestFromConnection then packs the requested data items into size-limited
 * SynthesisRequests and runs them one after another on that connection. parseResponses folds every
 * response, in order, into one VehicleDataResponse, routing each item to a typed field. Door and
 * window items are decoded from 16-bit masks through the static helpers in GetVehicleDataUseCase.
 */
package com.solraria.kaas.library.usecase;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.entity.ModuleType;
import com.solraria.kaas.library.Util;
import com.solraria.kaas.library.exception.ble.KaaSBleException;
import com.solraria.kaas.library.external.DataItem;
import com.solraria.kaas.library.external.Item;
import com.solraria.kaas.library.external.SynthesisObject;
import com.solraria.kaas.library.external.SynthesisRequest;
import com.solraria.kaas.library.external.SynthesisResponse;
import com.solraria.kaas.library.external.VehicleDataResponse;
import com.solraria.kaas.library.internal.synthesis.UnsupportedSynthesisService;
import com.solraria.kaas.library.internal.synthesis.RabbitSynthesisService;
import com.solraria.kaas.library.internal.synthesis.SynthesisService;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Function;

@SuppressWarnings("Convert2MethodRef")
final class GetVehicleDataFunction implements Function {

    private KaasBleClient bleClient;
    /**
     * Candidate synthesis services, checked in list order by apply; the first one whose class
     * matches the key's module type is used.
     */
    private List controllers;
    /**
     * Requested items; the entries of each one are what gets packed into requests, and their
     * lengths drive the request split.
     */
    private DataItem[] items;

    GetVehicleDataFunction(KaasBleClient bleClient, List controllers, DataItem[] items) {

        this.bleClient = bleClient;
        this.controllers = controllers;
        this.items = items;
    }

    /**
     * Called by flatMap with the selected key, so the argument must be a VirtualKeyPrivate or the
     * cast throws. A missing device is thrown rather than returned, and Single.flatMap turns that
     * into an error downstream, the same as the error Single returned when no controller matches.
     */
    @Override public Object apply(Object o) throws Exception {
        VirtualKeyPrivate key = (VirtualKeyPrivate) o;

        // The device is looked up by the key's Bluetooth name, so it must already be known to the
        // client, for example from a scan.
        KaasDevice kaasDevice = bleClient.getKaasDevice(key.getBluetoothName());

        if (Util.isNull(kaasDevice)) {
            throw new KaaSBleException("No active connection or device not scanned");
        }

        KaasBleConnection kaasBleConnection = kaasDevice.getKaasBleConnection();

        // Only two pairings match: RabbitSynthesisService with a RABBIT key, and
        // UnsupportedSynthesisService with a MOUSE key. Any other controller class or module type
        // falls through to the error below.
        for (Object controller : controllers) {
            if (controller instanceof RabbitSynthesisService && key.getSharedDeviceModuleType() == ModuleType.RABBIT) {
                return requestFromConnection(kaasBleConnection, (SynthesisService) controller);
            }

            if (controller instanceof UnsupportedSynthesisService && key.getSharedDeviceModuleType() == ModuleType.MOUSE) {
                return requestFromConnection(kaasBleConnection, (SynthesisService) controller);
            }
        }

        // Reached when no pairing matches, including when controllers is empty.
        return Single.error(new IllegalArgumentException("Implementation not available"));
    }

    /**
     * Returns one Single that emits a single merged VehicleDataResponse, or the first request
     * error.
     */
    private Single<VehicleDataResponse> requestFromConnection(KaasBleConnection kaasBleConnection, SynthesisService controller) {

        // Starts at 1 rather than 0, so every request's running total includes one unit before any
        // item length is added.
        int itemSize = 1;

        SynthesisRequest request = new SynthesisRequest();
        List<SynthesisRequest> requestList = new ArrayList<>();

        // Items are split over several requests so the summed lengths stay below 245.
        for (DataItem dataItem : items) {
            for (DataItem.Entry dataItemValue : dataItem.dataItems) {
                // Duplicates are only detected within the request being filled. An item that
                // already went into an earlier, closed request can be added again.
                if (!request.getItemList().contains(dataItemValue.item.getValue())) {
                    // The length is added before the limit check, so the item that crosses the
                    // limit is the one that triggers a new request.
                    itemSize += dataItemValue.length.intValue();

                    // Example with lengths 100, 100 and 50: 1+100=101, then 201, then 251 ≥ 245.
                    // The first request keeps the two 100s, and the 50 starts a new request whose
                    // count restarts at 1 plus the 50.
                    if (itemSize >= 245) {
                        requestList.add(request);
                        request = new SynthesisRequest();
                        itemSize = 1 + dataItemValue.length.intValue();
                    }

                    request.addItem(dataItemValue.item.getValue());
                }
            }
        }

        // The last request is still open at this point. It is added only if it holds something.
        if (!request.getItemList().isEmpty()) {
            requestList.add(request);
        }

        // No items, or items with no entries, give an empty response without contacting the
        // device.
        if (requestList.isEmpty()) {
            return Single.just(new VehicleDataResponse());
        }

        List<Single<SynthesisResponse>> requestRunnableList = new ArrayList<>();

        for (SynthesisRequest synthesisRequest : requestList) {
            // One Single per request, kept in the same order as requestList.
            requestRunnableList.add(controller.getSynthesis(kaasBleConnection, synthesisRequest));
        }

        // concat subscribes to the requests one at a time, so they reach the connection in order.
        // buffer(n), with n equal to the request count, gathers all responses into one list, and
        // singleOrError emits that list as a Single. If any request fails, concat stops and its
        // error reaches the caller in place of a response.
        return Single.concat(requestRunnableList)
                .buffer(requestList.size())
                .singleOrError()
                .map(list -> parseResponses(list));
    }

    /**
     * Responses are applied in order. For most items a later response overwrites the field. Tire
     * pressure and the door and window statuses keep the object built first and update it. The
     * ITEM_ANON0 fallback fills transmission only when it is empty, and generic keeps appending.
     */
    private static VehicleDataResponse parseResponses(List list) throws Exception {

        VehicleDataResponse vehicleDataResponse = new VehicleDataResponse();

        for (Object item : list) {
            SynthesisResponse response = (SynthesisResponse) item;

            for (Map.Entry<Item, List<SynthesisObject>> entry : response.getSynthesisResponseItems().entrySet()) {
                Item responseItem = entry.getKey();
                // Stays null when the item came back with no entries, which the check after the
                // loop skips.
                VehicleDataResponse.BaseItem vehicleResponseData = null;

                // Each non-float branch replaces the previous choice, so for those types the last
                // entry wins; only floats keep a maximum.
                for (SynthesisObject entryValue : entry.getValue()) {
                    if (entryValue.getValue() instanceof Float) {
                        // Keep the highest float value reported for the item.
                        if (Util.isNull(vehicleResponseData)) {
                            vehicleResponseData = new VehicleDataResponse.FloatItem(
                                    (Float) entryValue.getValue(),
                                    entryValue.getTimestamp(),
                                    entryValue.getUnit(),
                                    entryValue.getError());
                        } else {
                            // Example: entries 2.0, 5.5 and 3.1 keep 5.5 with its own timestamp,
                            // unit and error. Because the test is strictly greater, an equal later
                            // value keeps the earlier entry.
                            if ((Float) entryValue.getValue() > (Float) vehicleResponseData.getValue()) {
                                vehicleResponseData = new VehicleDataResponse.FloatItem(
                                        (Float) entryValue.getValue(),
                                        entryValue.getTimestamp(),
                                        entryValue.getUnit(),
                                        entryValue.getError());
                            }
                        }
                    } else if (entryValue.getValue() instanceof Long) {
                        vehicleResponseData = new VehicleDataResponse.LongItem(
                                (Long) entryValue.getValue(),
                                entryValue.getTimestamp(),
                                entryValue.getUnit(),
                                entryValue.getError());
                    } else if (entryValue.getValue() instanceof Integer) {
                        vehicleResponseData = new VehicleDataResponse.IntegerItem(
                                (Integer) entryValue.getValue(),
                                entryValue.getTimestamp(),
                                entryValue.getUnit(),
                                entryValue.getError());
                    } else if (entryValue.getValue() instanceof String) {
                        vehicleResponseData = new VehicleDataResponse.StringItem(
                                (String) entryValue.getValue(),
                                entryValue.getTimestamp(),
                                entryValue.getUnit(),
                                entryValue.getError());
                    } else if (entryValue.getValue() instanceof Boolean) {
                        vehicleResponseData = new VehicleDataResponse.BooleanItem(
                                (Boolean) entryValue.getValue(),
                                entryValue.getTimestamp(),
                                entryValue.getUnit(),
                                entryValue.getError()
                        );
                    } else if (entryValue.getValue() instanceof List) {
                        // Any List value becomes a FloatArrayItem; the element types are not
                        // checked here.
                        vehicleResponseData = new VehicleDataResponse.FloatArrayItem(
                                (List) entryValue.getValue(),
                                entryValue.getTimestamp(),
                                entryValue.getUnit(),
                                entryValue.getError()
                        );
                    } else {
                        // Values of any other type are kept unconverted in a plain BaseItem.
                        vehicleResponseData = new VehicleDataResponse.BaseItem(
                                entryValue.getValue(),
                                entryValue.getTimestamp(),
                                entryValue.getUnit(),
                                entryValue.getError());
                    }
                }

                // Only the chosen entry's error is checked. A non-zero error, or no entry at all,
                // leaves any field set from an earlier response untouched.
                if (Util.isNull(vehicleResponseData) || vehicleResponseData.getError() != 0) {
                    continue;
                }

                switch (responseItem) {
                    case ITEM_FUELLEVEL:
                        vehicleDataResponse.fuelLevel = new VehicleDataResponse.FuelLevel(vehicleResponseData);
                        break;
                    case ITEM_GAS_LEVEL:
                        vehicleDataResponse.gasLevel = new VehicleDataResponse.GasLevel(vehicleResponseData);
                        break;
                    case ITEM_STATEOFCHARGE:
                        vehicleDataResponse.stateOfCharge = new VehicleDataResponse.StateOfCharge(vehicleResponseData);
                        break;
                    case ITEM_IGNITIONSTATUS:
                        // A float ignition value is rounded to an IntegerItem, so 1.6 becomes 2.
                        // Time, unit and error are carried over.
                        if (vehicleResponseData instanceof VehicleDataResponse.FloatItem) {
                            vehicleDataResponse.ignitionStatus = new VehicleDataResponse.IgnitionStatus(new VehicleDataResponse.IntegerItem(
                                    Math.round((Float) vehicleResponseData.getValue()),
                                    vehicleResponseData.getTime(),
                            vehicleResponseData.getUnit(),
                            vehicleResponseData.getError()));
                        } else {
                            vehicleDataResponse.ignitionStatus = new VehicleDataResponse.IgnitionStatus(vehicleResponseData);
                        }
                        break;
                    case ITEM_BATTERYVOLTAGE:
                        vehicleDataResponse.batteryVoltage = new VehicleDataResponse.BatteryVoltage(vehicleResponseData);
                        break;
                    case ITEM_BATTERYCAPACITY:
                        vehicleDataResponse.batteryCapacity = new VehicleDataResponse.BatteryCapacity(vehicleResponseData);
                        break;
                    case ITEM_TRANSMISSION:
                        // Same float-to-integer rounding as ignition, so a transmission value of
                        // 2.4 is stored as 2.
                        vehicleDataResponse.transmissionPosition = new VehicleDataResponse.TransmissionPosition(
                                vehicleResponseData instanceof VehicleDataResponse.FloatItem ? new VehicleDataResponse.IntegerItem(
                                        Math.round((Float) vehicleResponseData.getValue()),
                                        vehicleResponseData.getTime(),
                                        vehicleResponseData.getUnit(),
                                        vehicleResponseData.getError()
                                ) : vehicleResponseData
                        );
                        break;
                    case ITEM_VEHICLESPEED:
                        vehicleDataResponse.vehicleSpeed = new VehicleDataResponse.VehicleSpeed(vehicleResponseData);
                        break;
                    case ITEM_ENGINESPEED:
                        vehicleDataResponse.engineSpeed = new VehicleDataResponse.EngineSpeed(vehicleResponseData);
                        break;
                    case ITEM_ODOMETER:
                        vehicleDataResponse.odometer = new VehicleDataResponse.Odometer(vehicleResponseData);
                        break;
                    case ITEM_ENGINEOIL_REMAININGLIFE:
                        vehicleDataResponse.remainingEngineOilLife = new VehicleDataResponse.RemainingEngineOilLife(vehicleResponseData);
                        break;
                    case ITEM_COOLANTTEMPERATURE:
                        vehicleDataResponse.coolantTemperature = new VehicleDataResponse.CoolantTemperature(vehicleResponseData);
                        break;
                    case ITEM_ANON0:
                        // Used only while transmission is empty. An ITEM_TRANSMISSION seen later
                        // still overwrites this value, while one seen earlier takes precedence.
                        if (Util.isNull(vehicleDataResponse.transmissionPosition)) {
                            vehicleDataResponse.transmissionPosition = new VehicleDataResponse.TransmissionPosition(
                                    vehicleResponseData instanceof VehicleDataResponse.FloatItem ? new VehicleDataResponse.IntegerItem(
                                            Math.round((Float) vehicleResponseData.getValue()),
                                            vehicleResponseData.getTime(),
                                            vehicleResponseData.getUnit(),
                                            vehicleResponseData.getError()
                                    ) : vehicleResponseData
                            );
                        }
                        break;
                    case ITEM_TYREPRESSUREFRONTLEFT:
                        // The first corner to arrive builds TirePressure from its own item. Each
                        // corner then sets its own float, so its value must be a Float or the cast
                        // throws ClassCastException.
                        if (Util.isNull(vehicleDataResponse.tirePressure)) {
                            vehicleDataResponse.tirePressure = new VehicleDataResponse.TirePressure(vehicleResponseData);
                        }
                        vehicleDataResponse.tirePressure.setFrontLeft((Float) vehicleResponseData.getValue());
                        break;
                    case ITEM_TYREPRESSUREFRONTRIGHT:
                        if (Util.isNull(vehicleDataResponse.tirePressure)) {
                            vehicleDataResponse.tirePressure = new VehicleDataResponse.TirePressure(vehicleResponseData);
                        }
                        vehicleDataResponse.tirePressure.setFrontRight((Float) vehicleResponseData.getValue());
                        break;
                    case ITEM_TYREPRESSUREREARLEFT:
                        if (Util.isNull(vehicleDataResponse.tirePressure)) {
                            vehicleDataResponse.tirePressure = new VehicleDataResponse.TirePressure(vehicleResponseData);
                        }
                        vehicleDataResponse.tirePressure.setRearLeft((Float) vehicleResponseData.getValue());
                        break;
                    case ITEM_TYREPRESSUREREARRIGHT:
                        if (Util.isNull(vehicleDataResponse.tirePressure)) {
                            vehicleDataResponse.tirePressure = new VehicleDataResponse.TirePressure(vehicleResponseData);
                        }
                        vehicleDataResponse.tirePressure.setRearRight((Float) vehicleResponseData.getValue());
                        break;
                    case ITEM_GNSS_POSITION:
                        // Anything other than a FloatArrayItem is replaced by an item holding an
                        // empty list, so gpsLocation always wraps a list while keeping the
                        // original time, unit and error.
                        if (!(vehicleResponseData instanceof VehicleDataResponse.FloatArrayItem)) {
                            vehicleResponseData = new VehicleDataResponse.BaseItem(
                                    Arrays.asList(),
                                    vehicleResponseData.getTime(),
                                    vehicleResponseData.getUnit(),
                                    vehicleResponseData.getError()
                            );
                        }
                        vehicleDataResponse.gpsLocation = new VehicleDataResponse.GpsLocation(vehicleResponseData);
                        break;
                    case ITEM_DOORS_LOCK_STATUS:
                        if (Util.isNull(vehicleDataResponse.doorsLockStatus)) {
                            vehicleDataResponse.doorsLockStatus = new VehicleDataResponse.DoorsLockStatus(vehicleResponseData);
                        }

                        VehicleDataResponse.DoorsLockStatus status = vehicleDataResponse.doorsLockStatus;
                        // toBits yields 16 chars, least significant first. Positions 0–7 say
                        // whether a position is reported, and positions 8–15 hold its state.
                        char[] bitsDoorsLockStatus = GetVehicleDataUseCase.toBits(vehicleResponseData);
                        char[] lowDoorsLockStatus = GetVehicleDataUseCase.lowBits(bitsDoorsLockStatus);
                        char[] highDoorsLockStatus = GetVehicleDataUseCase.highBits(bitsDoorsLockStatus);

                        // Example: value 259 gives bits 1100000010000000, so low is 11000000 and
                        // high is 10000000. Position 0 is UNLOCKED, position 1 is LOCKED, and
                        // positions 2–7 are NOT_AVAILABLE. Position 7 has no case in
                        // setStatusField, so it never changes anything.
                        for (int i = 0; i < lowDoorsLockStatus.length; i++) {
                            if (lowDoorsLockStatus[i] != '1') {
                                status = (VehicleDataResponse.DoorsLockStatus) GetVehicleDataUseCase.setStatusField(
                                        status,
                                        VehicleDataResponse.DoorLockState.NOT_AVAILABLE,
                                        i);
                            } else {
                                if (highDoorsLockStatus[i] == '1') {
                                    status = (VehicleDataResponse.DoorsLockStatus) GetVehicleDataUseCase.setStatusField(
                                            status,
                                            VehicleDataResponse.DoorLockState.UNLOCKED,
                                            i);
                                } else {
                                    status = (VehicleDataResponse.DoorsLockStatus) GetVehicleDataUseCase.setStatusField(
                                            status,
                                            VehicleDataResponse.DoorLockState.LOCKED,
                                            i);
                                }
                            }
                        }

                        // setStatusField returns the object it was given, so this stores back the
                        // same instance that was updated in place.
                        vehicleDataResponse.doorsLockStatus = status;
                        break;
                    case ITEM_DOORS_CLOSE_STATUS:
                        if (Util.isNull(vehicleDataResponse.doorsCloseStatus)) {
                            vehicleDataResponse.doorsCloseStatus = new VehicleDataResponse.DoorsCloseStatus(vehicleResponseData);
                        }

                        VehicleDataResponse.DoorsCloseStatus doorsCloseStatus = vehicleDataResponse.doorsCloseStatus;
                        // Same layout as the lock status: an available position is OPEN when its
                        // high bit is '1' and CLOSED otherwise.
                        char[] bitsDoorsCloseStatus = GetVehicleDataUseCase.toBits(vehicleResponseData);
                        char[] lowDoorsCloseStatus = GetVehicleDataUseCase.lowBits(bitsDoorsCloseStatus);
                        char[] highDoorsCloseStatus = GetVehicleDataUseCase.highBits(bitsDoorsCloseStatus);

                        for (int i = 0; i < lowDoorsCloseStatus.length; i++) {
                            if (lowDoorsCloseStatus[i] != '1') {
                                doorsCloseStatus = (VehicleDataResponse.DoorsCloseStatus) GetVehicleDataUseCase.setStatusField(
                                        doorsCloseStatus,
                                        VehicleDataResponse.DoorCloseState.NOT_AVAILABLE,
                                        i);
                            } else {
                                if (highDoorsCloseStatus[i] == '1') {
                                    doorsCloseStatus = (VehicleDataResponse.DoorsCloseStatus) GetVehicleDataUseCase.setStatusField(
                                            doorsCloseStatus,
                                            VehicleDataResponse.DoorCloseState.OPEN,
                                            i);
                                } else {
                                    doorsCloseStatus = (VehicleDataResponse.DoorsCloseStatus) GetVehicleDataUseCase.setStatusField(
                                            doorsCloseStatus,
                                            VehicleDataResponse.DoorCloseState.CLOSED,
                                            i);
                                }
                            }
                        }

                        vehicleDataResponse.doorsCloseStatus = doorsCloseStatus;
                        break;
                    case ITEM_WINDOWS_CLOSE_STATUS:
                        if (Util.isNull(vehicleDataResponse.windowsStatus)) {
                            vehicleDataResponse.windowsStatus = new VehicleDataResponse.WindowsCloseStatus(vehicleResponseData);
                        }

                        VehicleDataResponse.WindowsCloseStatus windowsCloseStatus = vehicleDataResponse.windowsStatus;
                        // Same bit layout again. setStatusField handles windows only at indexes
                        // 0–5, so positions 6 and 7 are left unset.
                        char[] bitsWindowsCloseStatus = GetVehicleDataUseCase.toBits(vehicleResponseData);
                        char[] lowWindowsCloseStatus = GetVehicleDataUseCase.lowBits(bitsWindowsCloseStatus);
                        char[] highWindowsCloseStatus = GetVehicleDataUseCase.highBits(bitsWindowsCloseStatus);

                        for (int i = 0; i < lowWindowsCloseStatus.length; i++) {
                            if (lowWindowsCloseStatus[i] != '1') {
                                windowsCloseStatus = (VehicleDataResponse.WindowsCloseStatus) GetVehicleDataUseCase.setStatusField(
                                        windowsCloseStatus,
                                        VehicleDataResponse.WindowCloseState.NOT_AVAILABLE,
                                        i);
                            } else {
                                if (highWindowsCloseStatus[i] == '1') {
                                    windowsCloseStatus = (VehicleDataResponse.WindowsCloseStatus) GetVehicleDataUseCase.setStatusField(
                                            windowsCloseStatus,
                                            VehicleDataResponse.WindowCloseState.OPEN,
                                            i);
                                } else {
                                    windowsCloseStatus = (VehicleDataResponse.WindowsCloseStatus) GetVehicleDataUseCase.setStatusField(
                                            windowsCloseStatus,
                                            VehicleDataResponse.WindowCloseState.CLOSED,
                                            i);
                                }
                            }
                        }

                        vehicleDataResponse.windowsStatus = windowsCloseStatus;
                        break;
                    default:
                        // Items without a dedicated field are appended. An item returned in
                        // several responses is appended once per response.
                        vehicleDataResponse.generic.add(vehicleResponseData);
                }
            }
        }

        return vehicleDataResponse;
    }
}
