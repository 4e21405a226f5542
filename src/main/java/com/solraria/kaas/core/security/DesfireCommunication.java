/*
 * Transport contract for DESFire traffic: each write request gets one response, and incoming
 * payloads arrive as an open stream.
 */
package com.solraria.kaas.core.security;

import androidx.annotation.Keep;

import io.reactivex.Single;
import io.reactivex.Flowable;

@Keep
public interface DesfireCommunication {

    Single<DesfireWriteDataResponse> writeData(DesfireWriteDataRequest request);

    Flowable<DesfireDataContainer> dataReceived();
}
