/*
 * Converts between Vehicle Data Service objects and CBOR bytes using one Jackson ObjectMapper
 * built over a CBORFactory. Requests go out through writeValueAsBytes, which uses the serializer
 * named on each request class. Responses are read into plain collections, such as a list of ids or
 * an array of maps, and then wrapped in response objects whose constructors flatten them. Every
 * Jackson failure is rethrown as the unchecked VehicleDataException, with the original exception
 * as its cause.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.mapper;

import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.exception.VehicleDataException;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.GetVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscribeVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.DiscoverVehicleDataResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataItemResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataSubscriptionResponse;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.cbor.CBORFactory;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Utility class to parse and format request responses of the Vehicle Data Service
 */

public class VehicleDataMapper {

  /**
   * Shared by all transform methods and configured only in the constructor.
   */
  private final ObjectMapper mapper;

  public VehicleDataMapper() {
    CBORFactory cborFactory = new CBORFactory();
    mapper = new ObjectMapper(cborFactory);
    // It makes the serializer discard any null values
    mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
  }

  public DiscoverVehicleDataResponse transformDiscoverVehicleDataResponse(byte[] serialized) {
    try {
      // The anonymous TypeReference subclass keeps the generic type List<Long> at runtime, so
      // Jackson decodes each CBOR integer as a Long.
      TypeReference<List<Long>> typeRef = new TypeReference<List<Long>>() {};
      List<Long> ids = mapper.readValue(serialized, typeRef);
      return new DiscoverVehicleDataResponse(ids);
    } catch (IOException e) {
      // IOException covers both malformed CBOR and content that does not match the expected shape.
      throw new VehicleDataException("Impossible to parse response from DiscoverVehicleDataResponse", e);
    }
  }

  public byte[] transformGetVehicleDataRequest(GetVehicleDataRequest request) {
    try {
      // writeValueAsBytes declares only JsonProcessingException, hence the narrower catch than in
      // the response methods.
      return mapper.writeValueAsBytes(request);
    } catch (JsonProcessingException e) {
      throw new VehicleDataException("Impossible to parse request from GetVehicleDataRequest", e);
    }
  }

  public VehicleDataResponse transformGetVehicleDataResponse(byte[] serialized) {
    try {
      // Expects a CBOR array whose elements are maps from item id to a list of items; the raw
      // VehicleDataItemResponse type lets Jackson choose each value's type per element.
      TypeReference<Map<Long, List<VehicleDataItemResponse>>[]> typeRef = new TypeReference<Map<Long, List<VehicleDataItemResponse>>[]>() {};
      Map<Long, List<VehicleDataItemResponse>>[] itemMapList = mapper.readValue(serialized, typeRef);
      return new VehicleDataResponse(itemMapList);
    } catch (IOException e) {
      throw new VehicleDataException("Impossible to parse response from GetVehicleDataResponse", e);
    }
  }

  public byte[] transformVehicleDataSubscriptionRequest(SubscribeVehicleDataRequest request) {
    try {
      return mapper.writeValueAsBytes(request);
    } catch (JsonProcessingException e) {
      throw new VehicleDataException("Impossible to parse request from SubscribeVehicleDataRequest", e);
    }
  }

  public VehicleDataSubscriptionResponse transformVehicleDataSubscriptionResponse(byte[] serialized) {
    try {
      TypeReference<Map<Integer, Integer>[]> typeRef = new TypeReference<Map<Integer, Integer>[]>() {};
      // Each map pairs an item id with an integer status, which VehicleDataSubscriptionResponse
      // then merges into one table.
      Map<Integer, Integer>[] itemMapList = mapper.readValue(serialized, typeRef);
      return new VehicleDataSubscriptionResponse(itemMapList);
    } catch (IOException e) {
      throw new VehicleDataException("Impossible to parse response from VehicleDataSubscriptionResponse", e);
    }
  }
}
