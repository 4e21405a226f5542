package com.solraria.kaas.core.repository.data;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.ClientDeviceRepository;
import com.solraria.kaas.core.repository.data.e.ClientDeviceRemoteDataSource;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * {@link ClientDeviceRepository} for updating client device data.
 */
@Singleton
@Keep
public class ClientDeviceDataRepository implements ClientDeviceRepository {

    private final ClientDeviceRemoteDataSource clientDeviceDataStoreFactory;

    /**
     * Constructs a {@link ClientDeviceRepository}.
     *
     * @param clientDeviceDataStoreFactory A factory to construct different data source
     *     implementations.
     */
    @Inject
    public ClientDeviceDataRepository(ClientDeviceRemoteDataSource clientDeviceDataStoreFactory) {
        this.clientDeviceDataStoreFactory = clientDeviceDataStoreFactory;
    }

    /**
     * Method override from the {@link ClientDeviceRepository} implementation to update
     * the client device.
     *
     * @param request     update device data request
     * @return {@link Single} object with the result
     */
    @Override
    public Single<Boolean> updateClientDevice(final UpdateClientDeviceJsonRequest request) {
        // A new store is requested from the factory on every call, so the data source is chosen
        // per request rather than once at construction. The store's Single is returned unchanged,
        // with no error fallback.
        return this.clientDeviceDataStoreFactory.createStore().updateClientDevice(request);
    }
}
