/*
 * Builds RxJava Consumer callbacks that log Vehicle Data Service traffic through Plop, each
 * message tagged "[VDS]" and, where given, with the operation's enum name. The factories hold no
 * state, and each returned consumer only captures the arguments it was built with.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.interceptor;

import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.VehicleDataOperation;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.DiscoverVehicleDataResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataResponse;
import com.solraria.kaas.logging.Plop;

import io.reactivex.functions.Consumer;

/**
 * Interceptor that will be use to log the requests and responses.
 */
public final class VehicleDataInterceptor {

  public static Consumer<DiscoverVehicleDataResponse> logDiscoverForDebug() {
    return response -> Plop.i("[VDS] Response for DISCOVER: %s", response.toString());
  }

  public static Consumer<Throwable> logErrorForDebug(VehicleDataOperation operation) {
    // The format ends with a colon and no value; the throwable is passed to Plop.e as its first
    // argument.
    return throwable -> Plop.e(throwable, "[VDS] Error for %s: ", operation.name());
  }

  public static Consumer<byte[]> logProtocolForDebug(VehicleDataOperation operation, boolean request) {
    // The request flag is fixed when the consumer is built, so one consumer always logs either
    // requests or responses, with the raw bytes shown as hex at verbose level.
    return bytes -> {
      if (request) {
        Plop.v("[VDS] Request for %s: %s", operation.name(), Utils.byteArrayToHexString(bytes));
      } else {
        Plop.v("[VDS] Response for %s: %s", operation.name(), Utils.byteArrayToHexString(bytes));
      }
    };
  }

  public static Consumer<VehicleDataResponse> logResponseForDebug(VehicleDataOperation operation) {
    return response -> Plop.i("[VDS] Response for %s: %s", operation.name(), response.toString());
  }

}
