package com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.TransferOperation;

import io.reactivex.ObservableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A queued transfer operation with the emitter of its caller. Entries compare by the order in
 * which they were queued, so the queue runs them first in, first out.
 */
class FIFORunnableEntry<T> implements Comparable<FIFORunnableEntry> {

    private static final AtomicLong SEQUENCE = new AtomicLong(0);

    private final long sequence;
    final TransferOperation<T> operation;
    final ObservableEmitter<T> operationResultObserver;

    FIFORunnableEntry(TransferOperation<T> operation, ObservableEmitter<T> operationResultObserver) {
        this.sequence = SEQUENCE.getAndIncrement();
        this.operation = operation;
        this.operationResultObserver = operationResultObserver;
    }

    @Override
    public int compareTo(FIFORunnableEntry other) {
        return Long.compare(sequence, other.sequence);
    }

    /**
     * Starts the operation, unless its caller has gone already; results reach the caller on the
     * callback scheduler. The operation releases the queue when it ends.
     */
    void run(QueueReleaseInterface queueReleaseInterface, Scheduler callbackScheduler) {
        if (operationResultObserver.isDisposed()) {
            queueReleaseInterface.release();
            return;
        }
        Disposable disposable = operation.run(queueReleaseInterface)
                .observeOn(callbackScheduler)
                .subscribe(operationResultObserver::onNext,
                        operationResultObserver::tryOnError,
                        operationResultObserver::onComplete);
        operationResultObserver.setDisposable(disposable);
    }
}
