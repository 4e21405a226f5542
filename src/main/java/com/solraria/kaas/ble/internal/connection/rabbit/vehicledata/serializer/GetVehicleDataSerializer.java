package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.serializer;

import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.GetVehicleDataRequest;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

/**
 * Writes the request as an array of the item ids to read, the form in which DISCOVER lists them.
 */
public class GetVehicleDataSerializer extends StdSerializer<GetVehicleDataRequest> {

    public GetVehicleDataSerializer() {
        super(GetVehicleDataRequest.class);
    }

    @Override
    public void serialize(GetVehicleDataRequest value, JsonGenerator jgen,
            SerializerProvider provider) throws IOException {
        jgen.writeStartArray(value.getItemList().size());
        for (Long itemId : value.getItemList()) {
            jgen.writeNumber(itemId);
        }
        jgen.writeEndArray();
    }
}
