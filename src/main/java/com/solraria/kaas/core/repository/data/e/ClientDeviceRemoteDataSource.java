package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.security.core.DeviceRepository;

/**
 * Hands out the client-device store, which sends each update to the key server.
 */
public class ClientDeviceRemoteDataSource {
    private final RestApi restApi;

    public ClientDeviceRemoteDataSource(RestApi restApi) {
        this.restApi = restApi;
    }

    public ClientDeviceStore createStore() {
        return new DeviceRepository(restApi);
    }
}
