/*
 * Runs a queued client-side transfer: a subclass supplies the work as a Single, and protectedRun
 * subscribes a QueueReleasingEmitterWrapper, built from the queue's emitter and release handle, to
 * that Single. A DeadObjectException is reported as a BleNotConnectedException carrying the same
 * message.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import android.os.DeadObjectException;

import com.solraria.kaas.ble.exception.BleException;
import com.solraria.kaas.ble.exception.BleNotConnectedException;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.QueueReleaseInterface;
import com.solraria.kaas.ble.utils.QueueReleasingEmitterWrapper;

import io.reactivex.Single;
import io.reactivex.ObservableEmitter;

public abstract class ClientOperation<T> extends QueueOperation<T> {
    /**
     * Called once for each protectedRun call; its single result or error is what the wrapper
     * receives.
     */
    protected abstract Single<T> startOperation();

    @Override
    protected void protectedRun(ObservableEmitter<T> emitter, QueueReleaseInterface queueReleaseInterface) {
        QueueReleasingEmitterWrapper<T> queueReleasingEmitterWrapper =
                new QueueReleasingEmitterWrapper<>(emitter, queueReleaseInterface);
        startOperation().toObservable().subscribe(queueReleasingEmitterWrapper);
    }

    @Override
    protected BleException provideException(DeadObjectException e) {
        return new BleNotConnectedException(e.getLocalizedMessage());
    }
}
