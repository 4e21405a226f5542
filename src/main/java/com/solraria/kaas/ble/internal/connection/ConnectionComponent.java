/*
 * Exposes the four BLE connection types, each under @ConnectionScope, and a Builder that takes a
 * ConnectionModule before build() yields the component.
 */
package com.solraria.kaas.ble.internal.connection;

import com.solraria.kaas.ble.internal.connection.mouse.MouseBleConnection;
import com.solraria.kaas.ble.internal.connection.rabbit.RabbitBleConnection;
import com.solraria.kaas.ble.internal.connection.rck.RckBleConnection;
import com.solraria.kaas.ble.internal.connection.rcktwo.RckTwoBleConnection;

@ConnectionScope
public interface ConnectionComponent {

    @ConnectionScope
    RabbitBleConnection rabbitBleConnection();

    @ConnectionScope
    RckBleConnection rckBleConnection();

    @ConnectionScope
    RckTwoBleConnection rckTwoBleConnection();

    @ConnectionScope
    MouseBleConnection mouseBleConnection();

    /**
     * connectionModule supplies the RxBleConnection and device type that the connections are built
     * from.
     */
    interface Builder {

        Builder connectionModule(ConnectionModule connectionModule);

        ConnectionComponent build();
    }
}
