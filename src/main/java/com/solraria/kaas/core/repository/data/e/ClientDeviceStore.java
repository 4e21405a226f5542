package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

import io.reactivex.C_2;

/**
 * Sends a client device update request. The stream carries a Boolean result for it.
 */
public interface ClientDeviceStore {

    C_2<Boolean> updateClientDevice(UpdateClientDeviceJsonRequest body);
}
