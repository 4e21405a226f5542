package com.solraria.kaas.core.security.provider.tls;

import com.solraria.kaas.core.security.core.TlsHandshakeResult;
import com.solraria.kaas.core.security.core.TlsSendResult;
import com.solraria.kaas.core.security.core.TlsState;
import com.solraria.kaas.core.security.tls.TlsCommunication;

import io.reactivex.Single;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

/**
 * A TLS channel run by the security core over a TlsCommunication link.
 */
public interface TlsSession {
    void connect(TlsCommunication communication);

    void close();

    /**
     * Limits each handshake attempt. It must be positive.
     */
    void setTimeout(int timeout, TimeUnit unit);

    /**
     * maxRetries counts retries after the first attempt, so 0 means one attempt only.
     */
    void setRetryPolicy(int maxRetries,
                        int retryDelay,
                        TimeUnit unit);

    Single<TlsSendResult> sendData(byte[] data);

    Single<TlsHandshakeResult> handshake(byte[] host_Key,
                                      byte[] accessory_Key,
                                      TlsCommunication communication);

    Flowable<byte[]> outgoingData();

    Single<TlsState> stateChanges();

}
