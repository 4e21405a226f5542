/*
 * Declares one asynchronous call that sends a client-device update request and reports a Boolean
 * result.
 */
package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

import io.reactivex.Single;

public interface ClientDeviceStore {

    Single<Boolean> updateClientDevice(UpdateClientDeviceJsonRequest body);
}
