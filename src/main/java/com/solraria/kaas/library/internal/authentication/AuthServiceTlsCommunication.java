/*
 * Adapts an AuthService to the TlsCommunication interface so a TLS session can run over it: each
 * received item is wrapped in a TlsDataContainer, and each write request is forwarded as its raw
 * payload.
 */
package com.solraria.kaas.library.internal.authentication;

import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.core.security.TlsCommunication;
import com.solraria.kaas.core.security.TlsDataContainer;
import com.solraria.kaas.core.security.TlsWriteDataRequest;
import com.solraria.kaas.core.security.TlsWriteDataResponse;

import io.reactivex.Single;
import io.reactivex.Flowable;

public final class AuthServiceTlsCommunication implements TlsCommunication {

    private final AuthService authService;

    public AuthServiceTlsCommunication(AuthService authService) {
        this.authService = authService;
    }

    @Override
    public final Flowable<TlsDataContainer> dataReceived() {
        return authService.receive()
                       .map(TlsDataContainer::new);
    }

    @Override
    public final Single<TlsWriteDataResponse> writeData(TlsWriteDataRequest tlsWriteDataRequest) {
        return authService.send(tlsWriteDataRequest.getPayload())
                       .map(AuthServiceTlsCommunication::toWriteResponse);
    }

    /**
     * Any value the send emits yields a SUCCESSFUL response, and the bytes are not inspected. A
     * failed send reaches the caller as an error of the Single and never reaches this method.
     */
    private static TlsWriteDataResponse toWriteResponse(byte[] bytes) throws Exception {
        return TlsWriteDataResponse.build(TlsWriteDataResponse.State.SUCCESSFUL);
    }
}
