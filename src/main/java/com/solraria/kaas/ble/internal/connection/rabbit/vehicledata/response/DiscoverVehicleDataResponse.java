package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The vehicle box's answer to DISCOVER: the ids of the vehicle data items it can report, in the
 * order it listed them.
 */
@Keep
public class DiscoverVehicleDataResponse {

    private final List<Long> itemList;

    public DiscoverVehicleDataResponse(List<Long> itemList) {
        this.itemList = itemList;
    }

    public List<Long> getItemList() {
        return itemList;
    }

    @Override
    public String toString() {
        return "DiscoverVehicleDataResponse=" + itemList;
    }
}
