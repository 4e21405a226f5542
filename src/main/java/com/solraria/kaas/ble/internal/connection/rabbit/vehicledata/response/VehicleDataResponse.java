/*
 * Flattens an array of maps from id to item list into one SparseArray keyed by item id, and
 * renders it as text for logs.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response;

import android.util.SparseArray;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Locale;
import java.util.Map;

@Keep
public class VehicleDataResponse {

  private static final String SEPARATOR = ",";

  private SparseArray<List<VehicleDataItemResponse>> vehicleDataItems;

  public VehicleDataResponse(Map<Long, List<VehicleDataItemResponse>>[] vehicleDataItemArray) {
    vehicleDataItems = new SparseArray<>();
    // If the same id appears in more than one map, the later map's list replaces the earlier one.
    for (Map<Long, List<VehicleDataItemResponse>> map : vehicleDataItemArray) {
      for (Long key : map.keySet()) {
        // intValue keeps only the low 32 bits, so ids 4294967297 and 1 map to the same key.
        vehicleDataItems.put(key.intValue(), map.get(key));
      }
    }
  }

  public SparseArray<List<VehicleDataItemResponse>> getVehicleDataItems() {
    return vehicleDataItems;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("VehicleDataResponse=");
    // Separators start empty and become "," after the first entry, so none leads or trails.
    String parameterSeparator = "";
    // SparseArray iterates in ascending key order; for example, id 3 with two items renders as
    // "VehicleDataResponse=[3:[{...}],[{...}]]".
    for (int i = 0; i < vehicleDataItems.size(); i++) {
      builder.append(parameterSeparator);
      builder.append("[");
      int id = vehicleDataItems.keyAt(i);
      builder.append(String.format(Locale.getDefault(), "%d:", id));
      String itemSeparator = "";
      for (VehicleDataItemResponse item : vehicleDataItems.get(id)) {
        builder.append(itemSeparator);
        builder.append("[");
        builder.append(String.format(Locale.getDefault(), "%s", item.toString()));
        builder.append("]");
        itemSeparator = SEPARATOR;
      }
      builder.append("]");
      parameterSeparator = SEPARATOR;
    }

    return builder.toString();
  }
}
