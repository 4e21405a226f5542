package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import android.os.DeadObjectException;

import com.solraria.kaas.ble.exception.BleException;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.TransferOperation;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.QueueReleaseInterface;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * A transfer operation run by the queue: protectedRun does the work and must release the queue
 * when done. If it fails at once, the error goes to the caller and the queue is released; a dead
 * Bluetooth binder is reported as the exception provideException gives.
 */
public abstract class QueueOperation<T> implements TransferOperation<T> {

    @Override
    public final Observable<T> run(final QueueReleaseInterface queueReleaseInterface) {
        return Observable.create(emitter -> {
            try {
                protectedRun(emitter, queueReleaseInterface);
            } catch (DeadObjectException e) {
                emitter.tryOnError(provideException(e));
                queueReleaseInterface.release();
            } catch (Throwable t) {
                emitter.tryOnError(t);
                queueReleaseInterface.release();
            }
        });
    }

    protected abstract void protectedRun(ObservableEmitter<T> emitter, QueueReleaseInterface queueReleaseInterface)
            throws Throwable;

    protected abstract BleException provideException(DeadObjectException e);
}
