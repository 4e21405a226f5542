/*
 * Gives the queue a single-thread executor and the trampoline scheduler, and uses SingleSubjects
 * as operations so each test decides when an operation ends. A subject gaining an observer marks
 * that the queue has started that operation, which is how the tests see the order of runs. Each
 * test shuts its executor down at the end so its thread does not outlive the test.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solraria.kaas.ble.exception.BleException;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.ClientOperation;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.SingleSubject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;

/** The transfer queue of a connection runs its operations one at a time, in the order queued. */
public class TransferOperationQueueImplTest {

    @Test
    public void runsTheNextOperationOnlyOnceTheRunningOneHasEndedAlsoByAnError() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        TransferOperationQueueImpl queue = new TransferOperationQueueImpl(executor, Schedulers.trampoline());
        SingleSubject<String> first = SingleSubject.create();
        SingleSubject<String> second = SingleSubject.create();

        TestObserver<String> firstResult = queue.queue(operation(first)).test();
        TestObserver<String> secondResult = queue.queue(operation(second)).test();
        // Wait until the first operation has started; the short sleep then gives the queue time to
        // start the second too early, which must not happen.
        awaitTrue(first::hasObservers);
        Thread.sleep(100);
        assertFalse(second.hasObservers());

        // A failure must still release the queue; the second operation starts only after this.
        first.onError(new IllegalStateException("write failed"));
        awaitTrue(second::hasObservers);
        second.onSuccess("read");

        // Blocks until the second result ends, for at most 5 s.
        assertTrue(secondResult.await(5, TimeUnit.SECONDS));
        firstResult.assertError(IllegalStateException.class);
        secondResult.assertResult("read");
        executor.shutdownNow();
    }

    @Test
    public void anOperationQueuedBeforeTerminateButSubscribedAfterFailsWithoutRunning() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        TransferOperationQueueImpl queue = new TransferOperationQueueImpl(executor, Schedulers.trampoline());
        SingleSubject<String> first = SingleSubject.create();
        // Completed in advance so the queue has run one operation before terminate.
        first.onSuccess("read");
        assertTrue(queue.queue(operation(first)).test().await(5, TimeUnit.SECONDS));
        SingleSubject<String> outcome = SingleSubject.create();
        // Only the Observable is taken here; nothing subscribes to it until after terminate.
        Observable<String> pending = queue.queue(operation(outcome));
        BleException closed = new BleException("connection closed");
        queue.terminate(closed);

        // Subscribing after terminate fails with the very exception passed to terminate, and the
        // operation's Single is never subscribed.
        TestObserver<String> result = pending.test();
        assertTrue(result.await(5, TimeUnit.SECONDS));
        result.assertError(closed);
        assertFalse(outcome.hasObservers());
        executor.shutdownNow();
    }

    /**
     * Wraps a subject as a ClientOperation whose start returns it, so subscription marks the start
     * and the test ends it by hand.
     */
    private static ClientOperation<String> operation(SingleSubject<String> outcome) {
        return new ClientOperation<String>() {
            @Override
            protected Single<String> startOperation() {
                return outcome;
            }
        };
    }

    /**
     * Polls every 10 ms up to 500 times, about 5 s, then asserts, so a condition never met fails
     * instead of hanging.
     */
    private static void awaitTrue(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
