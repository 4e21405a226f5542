/*
 * Declares what a TLS session offers callers: wiring a link, tuning handshake timeout and retries
 * before a handshake, running the handshake, sending data, and reading the core's outgoing bytes
 * and session state.
 */
package com.solraria.kaas.core.security.provider.tls;

import com.solraria.kaas.core.security.channel.CommunicationRequest;
import com.solraria.kaas.core.security.core.ErrorCode;
import com.solraria.kaas.core.security.core.StatusResult;

import io.reactivex.Single;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

/**
 * A TLS channel run by the security core over a CommunicationRequest link.
 */
public interface TlsSession {
    void connect(CommunicationRequest communication);

    void close();

    void setTimeout(int timeout, TimeUnit unit);

    /**
     * In the implementation a handshake runs at most maxRetries plus one times.
     */
    void setRetryPolicy(int maxRetries,
                        int retryDelay,
                        TimeUnit unit);

    Single<StatusResult> sendData(byte[] data);

    Single<ErrorCode> handshake(byte[] host_Key,
                                      byte[] accessory_Key,
                                      CommunicationRequest communication);

    Flowable<byte[]> outgoingData();

    Single<com.solraria.kaas.core.security.core.TlsSession> stateChanges();

}
