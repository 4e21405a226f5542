/*
 * Maps integer item ids to the SubscriptionOptions for each id, stored in an Android SparseArray
 * that SubscribeVehicleDataSerializer writes out. Each id holds at most one options object.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request;

import android.util.SparseArray;

import androidx.annotation.Keep;

import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.serializer.SubscribeVehicleDataSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * Request used to specify which item the MMC wants to subscribe to, by indicating its id and the subscription options
 */
@JsonSerialize(using = SubscribeVehicleDataSerializer.class)
@Keep
public class SubscribeVehicleDataRequest {

  private SparseArray<SubscriptionOptions> itemSubscriptions;

  public SubscribeVehicleDataRequest() {
    itemSubscriptions = new SparseArray<>();
  }

  public SubscribeVehicleDataRequest(SparseArray<SubscriptionOptions> itemSubscriptions) {
    this.itemSubscriptions = itemSubscriptions;
  }

  public void addItemSubscription(Integer itemId, SubscriptionOptions subscriptionOptions) {
    // put replaces any earlier options for the same id, and the Integer is unboxed, so a null id
    // throws NullPointerException.
    itemSubscriptions.put(itemId, subscriptionOptions);
  }

  public SparseArray<SubscriptionOptions> getItemSubscriptions() {
    return itemSubscriptions;
  }

  public void removeItemSubscription(Integer itemId) {
    // Removing an id that is absent does nothing.
    itemSubscriptions.remove(itemId);
  }

}
