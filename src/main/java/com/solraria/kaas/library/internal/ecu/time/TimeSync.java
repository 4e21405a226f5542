/*
 * Defines time synchronisation with a device: a one-off status check returning a Single, and
 * start/stop for a notification-driven run. It also holds the shared resource paths that
 * implementations request.
 */
package com.solraria.kaas.library.internal.ecu.time;

import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.core.VirtualKeyPrivate;

import io.reactivex.Single;

import java.net.URI;

public interface TimeSync {
    Single<TimeSyncResult> checkStatus(TransferService transferService, VirtualKeyPrivate virtualKey);

    void start(TransferService transferService, VirtualKeyPrivate virtualKey);

    void stop();

    URI START_URI = URI.create("time/st");
    URI SEED_URI = URI.create("time/seed");
    URI SET_URI = URI.create("se/set");
}
