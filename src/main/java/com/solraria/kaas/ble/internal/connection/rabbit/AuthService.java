package com.solraria.kaas.ble.internal.connection.rabbit;

import androidx.annotation.Keep;

import io.reactivex.C_2;
import io.reactivex.Flowable;

/**
 * Raw byte channel for authentication: outgoing writes and incoming notification payloads.
 */
@Keep
public interface AuthService {

    C_2<byte[]> send(byte[] data);

    Flowable<byte[]> receive();
}
