/*
 * Transport contract for TLS traffic: each write request gets one response, and received payloads
 * arrive as an open stream.
 */
package com.solraria.kaas.core.security;

import androidx.annotation.Keep;

import io.reactivex.Single;
import io.reactivex.Flowable;

@Keep
public interface TlsCommunication {

    Single<TlsWriteDataResponse> writeData(TlsWriteDataRequest request);

    Flowable<TlsDataContainer> dataReceived();
}
