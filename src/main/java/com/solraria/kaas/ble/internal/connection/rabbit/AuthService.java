/*
 * Sends raw bytes to the peer and streams the raw bytes it returns.
 */
package com.solraria.kaas.ble.internal.connection.rabbit;

import androidx.annotation.Keep;

import io.reactivex.Single;
import io.reactivex.Flowable;

@Keep
public interface AuthService {

    Single<byte[]> send(byte[] data);

    Flowable<byte[]> receive();
}
