/*
 * Runs transfer operations one at a time. queue wraps each operation in a FIFORunnableEntry when
 * it is subscribed to. A loop on an executor thread takes entries in order, runs each one and
 * waits on a semaphore until that operation calls release. terminate stores the exception and
 * fails waiting entries. The loop stops once its current wait returns, then fails whatever
 * remains.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization;

import com.solraria.kaas.ble.exception.BleException;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.TransferOperation;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Semaphore;

import javax.inject.Inject;

/**
 * Runs the transfer operations of one connection one at a time, in the order they were queued,
 * on a thread of the given executor. An operation holds the queue until it releases it. After
 * terminate, queued operations and new ones fail with the given exception.
 */
public class TransferOperationQueueImpl implements TransferOperationQueue {

    private final OperationFifoBlockingQueue queue = new OperationFifoBlockingQueue();
    /**
     * The loop thread reads this without the lock, so volatile lets it see a terminate call.
     */
    private volatile BleException terminationException;

    @Inject
    public TransferOperationQueueImpl(ExecutorService executorService, final Scheduler callbackScheduler) {
        executorService.submit(() -> {
            while (terminationException == null) {
                try {
                    FIFORunnableEntry<?> entry = queue.take();
                    // The semaphore starts with zero permits, so acquire blocks the loop until the
                    // operation releases. The released flag turns repeated release calls into
                    // no-ops, which gives at most one permit per entry.
                    final Semaphore semaphore = new Semaphore(0);
                    entry.run(new QueueReleaseInterface() {
                        private boolean released;

                        @Override
                        public synchronized void release() {
                            if (!released) {
                                released = true;
                                semaphore.release();
                            }
                        }
                    }, callbackScheduler);
                    semaphore.acquire();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and exits without calling failQueued.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            failQueued();
        });
    }

    @Override
    public synchronized <T> Observable<T> queue(final TransferOperation<T> operation) {
        if (terminationException != null) {
            return Observable.error(terminationException);
        }
        // The entry is created only on subscription, which fixes its place in the order. The check
        // is repeated under the lock because terminate may run between this call and subscription.
        return Observable.create(emitter -> {
            synchronized (TransferOperationQueueImpl.this) {
                if (terminationException != null) {
                    emitter.tryOnError(terminationException);
                    return;
                }
                final FIFORunnableEntry<T> entry = new FIFORunnableEntry<>(operation, emitter);
                // If the caller disposes before the entry runs, the entry is taken out of the
                // queue.
                emitter.setCancellable(() -> queue.remove(entry));
                queue.add(entry);
            }
        });
    }

    @Override
    public synchronized void terminate(BleException e) {
        if (terminationException != null) {
            return;
        }
        terminationException = e;
        failQueued();
    }

    private void failQueued() {
        FIFORunnableEntry<?> entry;
        while ((entry = queue.takeNow()) != null) {
            entry.operationResultObserver.tryOnError(terminationException);
        }
    }
}
