/*
 * Holds a timeout and an ordered list of item ids to read once, which GetVehicleDataSerializer
 * writes out. addItem keeps the list free of duplicates as long as the starting list had none.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request;

import androidx.annotation.Keep;

import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.serializer.GetVehicleDataSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.ArrayList;
import java.util.List;

/**
 * Request used to specify which item the MMC wants to read from one shot, by indicating its id
 */
@JsonSerialize(using = GetVehicleDataSerializer.class)
@Keep
public class GetVehicleDataRequest {

  private final int timeout;

  private final List<Long> itemList;

  public GetVehicleDataRequest(int timeout) {
    // Supplies a fresh mutable list so addItem works; the other constructor stores the caller's
    // list as is.
    this(timeout, new ArrayList<>());
  }

  public GetVehicleDataRequest(int timeout, List<Long> itemList) {
    this.timeout = timeout;
    this.itemList = itemList;
  }

  public void addItem(Long itemId) {
    // Skipping ids already present means adding 7 twice leaves [7].
    if (itemList.contains(itemId)) {
      return;
    }
    itemList.add(itemId);
  }

  public List<Long> getItemList() {
    return itemList;
  }

  public int getTimeout() {
    return timeout;
  }

  public void removeItem(Long itemId) {
    if (!itemList.contains(itemId)) {
      return;
    }
    // indexOf compares with equals, so any Long of the same value matches, and only its first
    // occurrence is removed.
    int index = itemList.indexOf(itemId);
    itemList.remove(index);
  }

}
