/*
 * Merges an array of maps from item id to integer status into one SparseIntArray; NO_ERROR names
 * the zero status, and later maps overwrite earlier entries for the same id.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response;

import android.util.SparseIntArray;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class VehicleDataSubscriptionResponse {

  public static final int NO_ERROR = 0;

  private SparseIntArray itemSubscriptionResponses;

  public VehicleDataSubscriptionResponse(Map<Integer, Integer>[] itemSubscriptionResponsesArray) {
    itemSubscriptionResponses = new SparseIntArray();
    for (Map<Integer, Integer> map : itemSubscriptionResponsesArray) {
      for (Integer key : map.keySet()) {
        itemSubscriptionResponses.put(key, map.get(key));
      }
    }
  }

  public SparseIntArray getItemSubscriptionResponses() {
    return itemSubscriptionResponses;
  }

}
