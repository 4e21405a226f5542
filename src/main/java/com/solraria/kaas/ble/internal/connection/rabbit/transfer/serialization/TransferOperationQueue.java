/*
 * Contract for a queue that runs each TransferOperation and emits its results as an Observable;
 * terminate receives a BleException.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization;

import com.solraria.kaas.ble.exception.BleException;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.TransferOperation;

import io.reactivex.Observable;

public interface TransferOperationQueue {

    <T> Observable<T> queue(TransferOperation<T> operation);

    void terminate(BleException e);
}
