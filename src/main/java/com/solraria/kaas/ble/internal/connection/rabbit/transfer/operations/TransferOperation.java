package com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.QueueReleaseInterface;

import io.reactivex.Observable;

/**
 * Defines an operation that is run by the transfer operation queue.
 *
 * @param <T> The type of the result which should be returned to the caller.
 */
public interface TransferOperation<T> {

    /**
     * Starts the operation and returns an observable.
     *
     * @param transferOperationQueueReleaseable Enables lock release after the operation has finished.
     * @return Emits the result of the operation.
     */
    Observable<T> run(QueueReleaseInterface transferOperationQueueReleaseable);

}
