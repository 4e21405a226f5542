/*
 * Translates the library's synthesis requests into vehicle data requests on a RabbitBleConnection
 * and converts the answers back. Every public method takes the VehicleDataService from the
 * connection, so any other connection type fails with ClassCastException. One-shot reads either
 * name their items or first discover every item. Change subscriptions are built from per-item
 * options. Every answer passes through toSynthesisResponse, which groups values by item code.
 */
package com.solraria.kaas.library.internal.synthesis;

import android.util.SparseArray;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.internal.connection.rabbit.RabbitBleConnection;
import com.solraria.kaas.ble.internal.connection.rabbit.VehicleDataService;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.GetVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscribeVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscriptionOptions;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.DiscoverVehicleDataResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataItemResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataResponse;
import com.solraria.kaas.library.Util;
import com.solraria.kaas.library.external.Item;
import com.solraria.kaas.library.external.SynthesisChangedOptions;
import com.solraria.kaas.library.external.SynthesisChangedRequest;
import com.solraria.kaas.library.external.SynthesisObject;
import com.solraria.kaas.library.external.SynthesisRequest;
import com.solraria.kaas.library.external.SynthesisResponse;
import com.solraria.kaas.library.external.Unit;

import io.reactivex.Single;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

public final class RabbitSynthesisService implements SynthesisService {

    @Inject
    public RabbitSynthesisService() {

    }

    @Override
    public final Flowable<SynthesisResponse> subscribe(KaasBleConnection kaasBleConnection, SynthesisChangedRequest synthesisChangedRequest) {
        VehicleDataService vehicleDataService = ((RabbitBleConnection) kaasBleConnection).getVehicleDataService();
        // Stays null when no change request is given, and that null is passed to
        // vehicleDataReceived as it is.
        SubscribeVehicleDataRequest subscribeVehicleDataRequest = null;

        if (Util.isNotNull(synthesisChangedRequest)) {
            subscribeVehicleDataRequest = new SubscribeVehicleDataRequest();
            SparseArray<SynthesisChangedOptions> itemSynthesisChanged = synthesisChangedRequest.getItemSynthesisChanged();
            // SparseArray iterates by index in ascending key order. Each key is an item code whose
            // options are copied field by field onto an on-change option, so an entry under key 12
            // adds one subscription for item 12.
            for (int i = 0; i < itemSynthesisChanged.size(); i++) {
                @SuppressWarnings("ConstantConditions") int key = itemSynthesisChanged.keyAt(i);
                SynthesisChangedOptions value = itemSynthesisChanged.get(key);
                SubscriptionOptions options = SubscriptionOptions.buildOnChangeOption();
                options.setHighThreshold(value.getHighThreshold());
                options.setLowThreshold(value.getLowThreshold());
                options.setOnChange(value.getOnChange());
                options.setPeriod(value.getPeriod());
                subscribeVehicleDataRequest.addItemSubscription(key, options);
            }
        }

        return vehicleDataService.vehicleDataReceived(subscribeVehicleDataRequest).map(RabbitSynthesisService::toSynthesisResponse);
    }

    @Override
    public final Single<List<Item>> getAvailableItems(KaasBleConnection kaasBleConnection) {
        VehicleDataService vehicleDataService = ((RabbitBleConnection) kaasBleConnection).getVehicleDataService();

        return vehicleDataService.discoverVehicleData()
                               .map(RabbitSynthesisService::toItemList);
    }

    @Override
    public final Single<SynthesisResponse> getSynthesis(KaasBleConnection kaasBleConnection, SynthesisRequest synthesisRequest) {
        VehicleDataService vehicleDataService = ((RabbitBleConnection) kaasBleConnection).getVehicleDataService();
        Single<GetVehicleDataRequest> vehicleDataRequestStream;

        // Without a request, every item discovered on the vehicle is requested
        if (Util.isNull(synthesisRequest)) {
            vehicleDataRequestStream = vehicleDataService.discoverVehicleData()
                                               .map(RabbitSynthesisService::toVehicleDataRequest);
        } else {
            // The first constructor argument differs by path: 5 here, and 3 in
            // toVehicleDataRequest.
            vehicleDataRequestStream = Single.just(new GetVehicleDataRequest(5, synthesisRequest.getItemList()));
        }

        // Both paths produce a single request, which is sent only after the discovery, when there
        // is one, has emitted.
        return vehicleDataRequestStream.flatMap(vehicleDataService::requestVehicleData)
                       .map(RabbitSynthesisService::toSynthesisResponse);
    }

    /**
     * Each discovered id becomes an Item through Item.valueOf, in discovery order; the list is
     * returned as a raw List.
     */
    private static List toItemList(final DiscoverVehicleDataResponse discoverVehicleDataResponse) throws Exception {
        List<Item> result = new ArrayList<>();
        for (Long itemId : discoverVehicleDataResponse.getItemList()) {
            result.add(Item.valueOf(itemId));
        }
        return result;
    }

    /**
     * Names every discovered item, so an empty discovery gives a request with no items.
     */
    private static GetVehicleDataRequest toVehicleDataRequest(final DiscoverVehicleDataResponse discoverVehicleDataResponse) throws Exception {
        GetVehicleDataRequest synthesisRequest = new GetVehicleDataRequest(3);
        for (Long itemId : discoverVehicleDataResponse.getItemList()) {
            synthesisRequest.addItem(itemId);
        }
        return synthesisRequest;
    }

    /**
     * An item code can carry several responses, and each one becomes its own SynthesisObject in
     * the same order.
     */
    private static SynthesisResponse toSynthesisResponse(VehicleDataResponse vehicleDataResponse) throws Exception {
        SynthesisResponse synthesisResponse = new SynthesisResponse();
        for (int i = 0; i < vehicleDataResponse.getVehicleDataItems().size(); i++) {
            @SuppressWarnings("ConstantConditions") int itemCode = vehicleDataResponse.getVehicleDataItems().keyAt(i);
            List<VehicleDataItemResponse> itemResponses = vehicleDataResponse.getVehicleDataItems().get(itemCode);
            List<SynthesisObject> synthesisObjects = new ArrayList<>();

            for (VehicleDataItemResponse itemResponse : itemResponses) {
                SynthesisObject synthesisObject = new SynthesisObject();
                synthesisObject.setError(itemResponse.getError());
                synthesisObject.setValue(itemResponse.getValue());
                // The timestamp is multiplied by 1000 because DateTime takes milliseconds since
                // the epoch, so 1500 becomes 1,500,000 ms. A missing timestamp or unit leaves that
                // field unset.
                if (Util.isNotNull(itemResponse.getTimestamp()))
                    synthesisObject.setTimestamp(new DateTime(itemResponse.getTimestamp() * 1000L));
                if (Util.isNotNull(itemResponse.getUnit()))
                    synthesisObject.setUnit(Unit.valueOf(itemResponse.getUnit()));
                synthesisObjects.add(synthesisObject);
            }

            // The grouped objects are added once per code, under Item.valueOf of that code.
            synthesisResponse.addItem(Item.valueOf(itemCode), synthesisObjects);
        }
        return synthesisResponse;
    }
}
