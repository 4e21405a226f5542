/*
 * Builds and parses vehicle data frames. Every request starts with a byte 1 and an operation byte,
 * followed by the payload serialized by the mapper. Every response is matched on its operation
 * byte at index 1 and stripped of its two-byte header before the mapper turns it into a response
 * object. Notifications are read from the service's RX characteristic, and a subscription reply is
 * rejected if any item code is nonzero.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata;

import com.solraria.kaas.ble.KaasBleProfile;
import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.exception.VehicleDataException;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.mapper.VehicleDataMapper;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.GetVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscribeVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.DiscoverVehicleDataResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataSubscriptionResponse;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import com.polidea.rxandroidble2.RxBleConnection;

class VehicleDataUtils {
    private VehicleDataUtils() {}

    static byte[] buildDiscoverRequest() {
        // Discover carries no payload, so the frame is only the two header bytes.
        return new byte[]{1, VehicleDataOperation.DISCOVER.getValue()};
    }

    static byte[] buildGetRequest(VehicleDataMapper vehicleDataMapper, GetVehicleDataRequest request) {
        var serializedBytes = vehicleDataMapper.transformGetVehicleDataRequest(request);
        // Two extra bytes hold the header written below.
        var frameToSend = new byte[serializedBytes.length + 2];

        // The length is checked on the full frame, so at most 242 payload bytes fit: 243 bytes
        // gives a 245-byte frame and throws before anything is copied.
        checkDataLengthIsValid(frameToSend);

        frameToSend[0] = 1;
        frameToSend[1] = VehicleDataOperation.GET_VALUES.getValue();
        System.arraycopy(serializedBytes, 0, frameToSend, 2, serializedBytes.length);

        return frameToSend;
    }

    static byte[] buildSubscribeRequest(VehicleDataMapper vehicleDataMapper, SubscribeVehicleDataRequest request) {
        var serializedBytes = vehicleDataMapper.transformVehicleDataSubscriptionRequest(request);
        var frameToSend = new byte[serializedBytes.length + 2];

        // The same 244-byte limit on the whole frame applies as for get requests.
        checkDataLengthIsValid(frameToSend);

        frameToSend[0] = 1;
        frameToSend[1] = VehicleDataOperation.SUBSCRIBE.getValue();
        System.arraycopy(serializedBytes, 0, frameToSend, 2, serializedBytes.length);

        return frameToSend;
    }

    /**
     * Callers pass the framed request including its header, so the 244-byte limit applies to that
     * total.
     */
    static void checkDataLengthIsValid(byte[] serializedBytes) {
        if(serializedBytes.length > 244) {
            throw new VehicleDataException("Request is exceeding the max MTU size");
        }
    }


    static Observable<byte[]> receiveDataFromVehicleDataService(RxBleConnection rxBleConnection) {
        return rxBleConnection.setupNotification(KaasBleProfile.Rabbit.VehicleDataService.VDS_RX_CHARACTERISTIC_UUID)
                .flatMap(notificationObservable -> notificationObservable);
    }

    static Function<byte[], byte[]> removeHeaderFromResponse() {
        // Drops byte 0 and the operation byte so the mapper sees only the payload.
        return data -> Utils.removeFirstBytes(2, data);
    }

    static Function<byte[], DiscoverVehicleDataResponse> toDiscoverVehicleDataResponse(VehicleDataMapper vehicleDataMapper) {
        return vehicleDataMapper::transformDiscoverVehicleDataResponse;
    }

    static Function<byte[], VehicleDataResponse> toVehicleDataResponse(VehicleDataMapper vehicleDataMapper) {
        return vehicleDataMapper::transformGetVehicleDataResponse;
    }

    static Function<byte[], VehicleDataSubscriptionResponse> toVehicleDataSubscriptionResponse(VehicleDataMapper vehicleDataMapper) {
        return vehicleDataMapper::transformVehicleDataSubscriptionResponse;
    }

    static Consumer<VehicleDataSubscriptionResponse> checkIfResponseIsValid() {
        return vehicleDataSubscriptionResponse -> {
            // Walks every entry by position; the first nonzero code throws, so one rejected item
            // fails the whole subscription, while an empty reply passes.
            for (var i = 0; i < vehicleDataSubscriptionResponse.getItemSubscriptionResponses().size(); i++) {
                var key = vehicleDataSubscriptionResponse.getItemSubscriptionResponses().keyAt(i);
                var responseCode = vehicleDataSubscriptionResponse.getItemSubscriptionResponses().get(key);

                if (responseCode != 0) {
                    throw new VehicleDataException("Some items are not available");
                }
            }
        };
    }

    static Predicate<byte[]> forOperationCode(VehicleDataOperation vehicleDataOperation) {
        // Reads byte 1, so frames shorter than two bytes throw; frames of other operations on the
        // same RX characteristic are filtered out.
        return result -> result[1] == vehicleDataOperation.getValue();
    }
}
