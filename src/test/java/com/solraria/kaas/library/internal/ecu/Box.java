package com.solraria.kaas.library.internal.ecu;

import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Notification;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;

import io.reactivex.Flowable;

/** The vehicle box's side of a connection in the sync tests: it answers what it is sent and notifies nothing. */
public abstract class Box implements TransferService {

    @Override
    public Flowable<Response> observeResource(Notification request) {
        return Flowable.never();
    }

    @Override
    public Flowable<Response> observeAndReadResource(Notification request) {
        return Flowable.never();
    }
}
