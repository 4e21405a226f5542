package com.solraria.kaas.core.security;

import androidx.annotation.Keep;

import io.reactivex.C_2;
import io.reactivex.i_2;

/**
 * Supplied by the caller. writeData takes outgoing requests and dataReceived yields incoming
 * payload containers.
 */
@Keep
public interface DesfireCommunication {

    C_2<DesfireWriteDataResponse> writeData(DesfireWriteDataRequest request);

    i_2<DesfireDataContainer> dataReceived();
}
