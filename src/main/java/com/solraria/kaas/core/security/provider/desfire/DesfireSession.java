/*
 * Contract for one Desfire authentication run: startSession wires a communication link and yields
 * the resulting authentication state as a Single, and closeSession releases it.
 */
package com.solraria.kaas.core.security.provider.desfire;

import com.solraria.kaas.core.security.DesfireAuthenticationState;
import com.solraria.kaas.core.security.DesfireCommunication;

import io.reactivex.Single;

public interface DesfireSession {
    Single<DesfireAuthenticationState> startSession(byte[] authenticationKey0,
                                                 byte[] authenticationKey1,
                                                 byte[] sessionKeyLength,
                                                 DesfireCommunication communication);

    void closeSession();
}
