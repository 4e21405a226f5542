/*
 * Implements the client device store by forwarding update requests to the REST API, and offers a
 * static hex encoder for byte arrays.
 */
package com.solraria.kaas.core.security.core;

import com.solraria.kaas.core.repository.data.e.ClientDeviceStore;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

import io.reactivex.Single;

public final class DeviceRepository implements ClientDeviceStore {
    private RestApi restApi;

    public DeviceRepository() {
    }

    public DeviceRepository(RestApi base) {
        this.restApi = base;
    }

    // Lowercase hex string of the bytes; a null array gives an empty string.
    public static String toHex(byte[] b) {
        final StringBuilder buf = new StringBuilder(b != null ? (b.length << 1) + 2 : 16);
        if (b != null) {
            for (int i = 0; i < b.length; i++) {
                // Adding 0x100 forces three hex digits and substring(1) drops the leading one, so
                // each byte keeps a leading zero: byte 0x0A gives 266, "10a", then "0a"; byte -1
                // gives 511, "1ff", then "ff".
                buf.append(Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1));
            }
        }
        return buf.toString();
    }

    @Override
    public Single<Boolean> updateClientDevice(UpdateClientDeviceJsonRequest item) {
        return restApi.updateClientDevice(item);
    }
}
