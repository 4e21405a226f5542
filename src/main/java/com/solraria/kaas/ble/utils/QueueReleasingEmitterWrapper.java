/*
 * Wraps an upstream operation so its items reach an ObservableEmitter unchanged, while the shared
 * QueueReleaseInterface is released at most once, on whichever comes first: completion, error or
 * cancellation by the caller. Cancellation is only hooked once onSubscribe has run.
 */
package com.solraria.kaas.ble.utils;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.QueueReleaseInterface;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Passes an operation's results to the queue's caller and releases the queue when the operation
 * ends, completes or fails, or when the caller disposes it.
 */
public class QueueReleasingEmitterWrapper<T> implements Observer<T> {

    private final ObservableEmitter<T> emitter;
    private final QueueReleaseInterface queueReleaseInterface;
    private boolean released;

    public QueueReleasingEmitterWrapper(ObservableEmitter<T> emitter, QueueReleaseInterface queueReleaseInterface) {
        this.emitter = emitter;
        this.queueReleaseInterface = queueReleaseInterface;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Disposing the emitter also disposes the upstream and frees the queue; without this, a
        // caller that stops listening would leave the queue held.
        emitter.setCancellable(() -> {
            d.dispose();
            release();
        });
    }

    @Override
    public void onNext(T t) {
        emitter.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        release();
        // tryOnError avoids sending the error to RxJava's global handler when the caller has
        // already disposed.
        emitter.tryOnError(e);
    }

    @Override
    public void onComplete() {
        release();
        emitter.onComplete();
    }

    /**
     * The flag and the lock together let a cancel that races with a terminal event still release
     * only once.
     */
    private synchronized void release() {
        if (!released) {
            released = true;
            queueReleaseInterface.release();
        }
    }
}
