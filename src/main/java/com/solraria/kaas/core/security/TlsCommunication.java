package com.solraria.kaas.core.security;

import androidx.annotation.Keep;

import io.reactivex.C_2;
import io.reactivex.i_2;

/**
 * Supplied by the caller. writeData takes outgoing TLS requests and dataReceived yields incoming
 * containers.
 */
@Keep
public interface TlsCommunication {

    C_2<TlsWriteDataResponse> writeData(TlsWriteDataRequest request);

    i_2<TlsDataContainer> dataReceived();
}
