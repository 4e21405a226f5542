/*
 * Defines vehicle data operations: discover, one-off request and subscription. It also fixes the
 * frame header layout shared by implementations. Byte 0 holds the version and byte 1 the operation
 * code, so a header is {0x01, opcode} and the payload starts at index HEADER_SIZE, which is 2.
 */
package com.solraria.kaas.ble.internal.connection.rabbit;

import androidx.annotation.Keep;

import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.GetVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscribeVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.DiscoverVehicleDataResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataResponse;

import io.reactivex.Single;
import io.reactivex.Flowable;

@Keep
public interface VehicleDataService {

    int VIS_VERSION_POSITION = 0;
    int OPERATION_CODE_POSITION = 1;
    int HEADER_SIZE = 2;

    byte VIS_VERSION = 0x01;

    int TIMEOUT_IN_SECONDS = 3;

    Single<DiscoverVehicleDataResponse> discoverVehicleData();

    Single<VehicleDataResponse> requestVehicleData(GetVehicleDataRequest request);

    Flowable<VehicleDataResponse> vehicleDataReceived(SubscribeVehicleDataRequest request);

}
