package com.solraria.kaas.core.security.channel;

import com.solraria.kaas.core.security.CipheredDataContainer;
import com.solraria.kaas.core.security.TlsCommunication;
import com.solraria.kaas.core.security.TlsWriteDataRequest;
import com.solraria.kaas.core.security.TlsWriteDataResponse;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * The caller's TlsCommunication as the TLS session uses it: records go out as bytes and come back
 * as ciphered containers.
 */
public final class CommunicationRequest {

    private final TlsCommunication communication;

    /**
     * The session flag and the key's slot are given with the link; the link itself does not read them.
     */
    public CommunicationRequest(TlsCommunication communication, boolean secureSessionEnabled, byte slotId) {
        this.communication = communication;
    }

    public Single<TlsWriteDataResponse> writeData(byte[] data) {
        return communication.writeData(TlsWriteDataRequest.build(data));
    }

    public Flowable<CipheredDataContainer> dataReceived() {
        return communication.dataReceived().map(container -> new CipheredDataContainer(container.getPayload()));
    }
}
