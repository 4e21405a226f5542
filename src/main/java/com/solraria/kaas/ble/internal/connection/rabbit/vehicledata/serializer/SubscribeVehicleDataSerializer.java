/*
 * Writes a vehicle-data subscription request as a CBOR array with one entry per subscribed item.
 * Each entry is a one-pair map. Its key is the item id, written as an integer field id, and its
 * value is a map holding only the options that are set. CBOR definite-length headers are written
 * before their contents, so calculateMapSize must count exactly the fields that the serialize loop
 * later writes.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.serializer;

import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscribeVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscriptionOptions;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.fasterxml.jackson.dataformat.cbor.CBORGenerator;

import java.io.IOException;

public class SubscribeVehicleDataSerializer extends StdSerializer<SubscribeVehicleDataRequest> {

    public SubscribeVehicleDataSerializer() {
        this(null);
    }

    public SubscribeVehicleDataSerializer(Class<SubscribeVehicleDataRequest> t) {
        super(t);
    }

    @Override
    public void serialize(SubscribeVehicleDataRequest value, JsonGenerator jgen,
            SerializerProvider provider) throws IOException {
        // An empty subscription collection still yields a valid zero-length array.
        int itemSubscriptionSize = value.getItemSubscriptions().size();

        jgen.writeStartArray(itemSubscriptionSize);
        for (int i = 0; i < itemSubscriptionSize; i++) {
            // Entries are walked by position with keyAt and then looked up by key, so the output
            // order follows the collection's own index order.
            final int itemId = value.getItemSubscriptions().keyAt(i);
            final SubscriptionOptions options = value.getItemSubscriptions().get(itemId);

            // Only a CBORGenerator accepts the sized writeStartObject calls below; any other
            // generator fails this cast with a ClassCastException.
            final CBORGenerator cborGenerator = (CBORGenerator) jgen;
            cborGenerator.writeStartObject(1); // write 1 structure with SubscriptionOptions
            jgen.writeFieldId(itemId); // write current item id as key in the structure
            // The size must match the fields written next. For example, onChange true and period
            // 500 with both thresholds null gives 2, and the map written is {"c": true, "p": 500}.
            cborGenerator.writeStartObject(calculateMapSize(options)); // write SubscriptionOptions as the value

            if (options.getOnChange() != null) {
                jgen.writeBooleanField("c", options.getOnChange());
            }
            if (options.getHighThreshold() != null) {
                jgen.writeNumberField("h", options.getHighThreshold().intValue());
            }
            if (options.getLowThreshold() != null) {
                jgen.writeNumberField("l", options.getLowThreshold().intValue());
            }
            if (options.getPeriod() != null) {
                jgen.writeNumberField("p", options.getPeriod().intValue());
            }

            jgen.writeEndObject(); // end of SubscriptionOptions
            jgen.writeEndObject(); // end of 1-element map with ItemId as key and SubscriptionOptions as value
        }
        jgen.writeEndArray(); // require to also write end of Array (we have opened it in beginning)
    }

    /**
     * Counts the non-null options, giving a result from 0 to 4; the checks follow the same order
     * as the writes in serialize.
     */
    private static int calculateMapSize(final SubscriptionOptions options) {
        int count = options.getOnChange() != null ? 1 : 0;
        count += options.getHighThreshold() != null ? 1 : 0;
        count += options.getLowThreshold() != null ? 1 : 0;
        count += options.getPeriod() != null ? 1 : 0;
        return count;
    }
}
