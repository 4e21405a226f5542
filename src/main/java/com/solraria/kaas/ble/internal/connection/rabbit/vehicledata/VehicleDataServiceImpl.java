/*
 * Talks to the vehicle data service over one BLE connection. Each operation writes a framed
 * request to the TX characteristic and pairs the write result with the first RX notification whose
 * operation byte matches. It then strips the two-byte header and maps the remaining bytes into a
 * response object. Discover and get return a single response. Subscribe first validates the
 * subscription reply and then streams every later notification frame. Errors from writing,
 * timeouts, mapping or validation are logged and then end the returned stream.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata;

import com.solraria.kaas.ble.GattError;
import com.solraria.kaas.ble.KaasBleProfile;
import com.solraria.kaas.ble.internal.connection.rabbit.VehicleDataService;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.interceptor.VehicleDataInterceptor;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.mapper.VehicleDataMapper;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.GetVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscribeVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.DiscoverVehicleDataResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataResponse;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.BackpressureStrategy;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import com.polidea.rxandroidble2.RxBleConnection;

public class VehicleDataServiceImpl implements VehicleDataService {

    private final RxBleConnection rxBleConnection;
    private final VehicleDataMapper vehicleDataMapper;

    @Inject
    public VehicleDataServiceImpl(RxBleConnection rxBleConnection) {
        this.rxBleConnection = rxBleConnection;
        // The mapper is built here rather than injected, so each service instance has its own.
        this.vehicleDataMapper = new VehicleDataMapper();
    }

    @Override
    public Single<DiscoverVehicleDataResponse> discoverVehicleData() {
        var request = VehicleDataUtils.buildDiscoverRequest();

        // zip pairs the write result with the first matching notification and keeps only the
        // notification bytes; since the write yields one item, zip emits once and then completes.
        return Observable.zip(
                        rxBleConnection.writeCharacteristic(KaasBleProfile.Rabbit.VehicleDataService.VDS_TX_CHARACTERISTIC_UUID, request)
                                .retryWhen(GattError.retryOnGattError(GattError.NUMBER_OF_RETRY, GattError.DELAY_BETWEEN_RETRY, GattError.DELAY_BETWEEN_RETRY_BOOT)).toObservable()
                                .doOnNext(VehicleDataInterceptor.logProtocolForDebug(VehicleDataOperation.DISCOVER, true)),
                        VehicleDataUtils.receiveDataFromVehicleDataService(rxBleConnection)
                                .filter(VehicleDataUtils.forOperationCode(VehicleDataOperation.DISCOVER))
                                .doOnNext(VehicleDataInterceptor.logProtocolForDebug(VehicleDataOperation.DISCOVER, false))
                                .timeout(3L, TimeUnit.SECONDS),
                        (writeConfirmation, responseData) -> responseData)
                .map(VehicleDataUtils.removeHeaderFromResponse())
                .map(VehicleDataUtils.toDiscoverVehicleDataResponse(vehicleDataMapper))
                .doOnNext(VehicleDataInterceptor.logDiscoverForDebug())
                .doOnError(VehicleDataInterceptor.logErrorForDebug(VehicleDataOperation.DISCOVER))
                .firstOrError();
    }

    @Override
    public Single<VehicleDataResponse> requestVehicleData(GetVehicleDataRequest getVehicleDataRequest) {
        var requestToSend = VehicleDataUtils.buildGetRequest(vehicleDataMapper, getVehicleDataRequest);

        return Observable.zip(
                        rxBleConnection.writeCharacteristic(KaasBleProfile.Rabbit.VehicleDataService.VDS_TX_CHARACTERISTIC_UUID, requestToSend)
                                .retryWhen(GattError.retryOnGattError(GattError.NUMBER_OF_RETRY, GattError.DELAY_BETWEEN_RETRY, GattError.DELAY_BETWEEN_RETRY_BOOT)).toObservable()
                                .doOnNext(VehicleDataInterceptor.logProtocolForDebug(VehicleDataOperation.GET_VALUES, true)),
                        VehicleDataUtils.receiveDataFromVehicleDataService(rxBleConnection)
                                .filter(VehicleDataUtils.forOperationCode(VehicleDataOperation.GET_VALUES))
                                .doOnNext(VehicleDataInterceptor.logProtocolForDebug(VehicleDataOperation.GET_VALUES, false))
                                .timeout(getVehicleDataRequest.getTimeout() * getVehicleDataRequest.getItemList().size(), TimeUnit.SECONDS),
                        (writeConfirmation, responseData) -> responseData)
                .map(VehicleDataUtils.removeHeaderFromResponse())
                .map(VehicleDataUtils.toVehicleDataResponse(vehicleDataMapper))
                .doOnNext(VehicleDataInterceptor.logResponseForDebug(VehicleDataOperation.GET_VALUES))
                .doOnError(VehicleDataInterceptor.logErrorForDebug(VehicleDataOperation.GET_VALUES))
                .firstOrError();
    }

    @Override
    public Flowable<VehicleDataResponse> vehicleDataReceived(SubscribeVehicleDataRequest subscribeVehicleDataRequest) {
        var requestToSend = VehicleDataUtils.buildSubscribeRequest(vehicleDataMapper, subscribeVehicleDataRequest);

        return Observable.zip(
                        rxBleConnection.writeCharacteristic(KaasBleProfile.Rabbit.VehicleDataService.VDS_TX_CHARACTERISTIC_UUID, requestToSend)
                                .retryWhen(GattError.retryOnGattError(GattError.NUMBER_OF_RETRY, GattError.DELAY_BETWEEN_RETRY, GattError.DELAY_BETWEEN_RETRY_BOOT)).toObservable()
                                .doOnNext(VehicleDataInterceptor.logProtocolForDebug(VehicleDataOperation.SUBSCRIBE, true)),
                        VehicleDataUtils.receiveDataFromVehicleDataService(rxBleConnection)
                                .filter(VehicleDataUtils.forOperationCode(VehicleDataOperation.SUBSCRIBE))
                                .doOnNext(VehicleDataInterceptor.logProtocolForDebug(VehicleDataOperation.SUBSCRIBE, false))
                                .timeout(3L, TimeUnit.SECONDS),
                        (writeConfirmation, responseData) -> responseData)
                .map(VehicleDataUtils.removeHeaderFromResponse())
                .map(VehicleDataUtils.toVehicleDataSubscriptionResponse(vehicleDataMapper))
                .doOnNext(VehicleDataUtils.checkIfResponseIsValid())
                .flatMap(ignoredSubResponse -> VehicleDataUtils.receiveDataFromVehicleDataService(rxBleConnection))
                .filter(VehicleDataUtils.forOperationCode(VehicleDataOperation.NOTIFICATION))
                .doOnNext(VehicleDataInterceptor.logProtocolForDebug(VehicleDataOperation.NOTIFICATION, false))
                .map(VehicleDataUtils.removeHeaderFromResponse())
                .map(VehicleDataUtils.toVehicleDataResponse(vehicleDataMapper))
                .doOnNext(VehicleDataInterceptor.logResponseForDebug(VehicleDataOperation.NOTIFICATION))
                .doOnError(VehicleDataInterceptor.logErrorForDebug(VehicleDataOperation.NOTIFICATION))
                .toFlowable(BackpressureStrategy.DROP);
    }
}
