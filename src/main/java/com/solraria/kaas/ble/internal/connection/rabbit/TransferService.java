/*
 * Exchanges transfer Request and Response objects with the peer. A request gets a single response,
 * while a Notification yields a stream of responses, with or without reading the resource.
 */
package com.solraria.kaas.ble.internal.connection.rabbit;

import androidx.annotation.Keep;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Notification;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;

import io.reactivex.Single;
import io.reactivex.Flowable;

@Keep
public interface TransferService {

    Single<Response> send(Request request);

    Flowable<Response> observeResource(Notification request);

    Flowable<Response> observeAndReadResource(Notification request);
}
