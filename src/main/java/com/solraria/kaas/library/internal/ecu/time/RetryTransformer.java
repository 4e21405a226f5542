/*
 * Decides, for each error reaching retryWhen, whether to resubscribe the source or pass the error
 * on. Only a TimeoutException under the limit triggers a retry. attempts is per-instance state
 * that counts tries from 1 and is reset to 1 once the limit is hit.
 */
package com.solraria.kaas.library.internal.ecu.time;

import org.reactivestreams.Publisher;

import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;

import java.util.concurrent.TimeoutException;

import io.reactivex.functions.Function;

// Retries only on timeouts, until maxRetries attempts are reached
final class RetryTransformer implements Function<Flowable<Throwable>, Publisher<?>> {
    private int maxRetries = 5;
    /**
     * Starting at 1 means maxRetries 5 allows four retries. attempts goes 1→2→3→4→5 over four
     * timeouts, and the fifth error sees 5 >= 5 and fails, making five subscriptions in all.
     */
    private int attempts = 1;

    RetryTransformer(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public final Publisher<?> apply(Flowable<Throwable> errorFlowable) throws Exception {
        int max = this.maxRetries;
        return errorFlowable.flatMap((Function<Throwable, Publisher<?>>) throwable -> retryOrFail(max, throwable));
    }

    private Publisher<?> retryOrFail(int maxRetries, Throwable throwable) throws Exception {
        // The limit is checked before the error type, so at the limit every error is passed on,
        // timeout or not.
        if (attempts >= maxRetries) {
            Plop.e("Time synchronization reach maximum retry");
            attempts = 1;
            return Flowable.error(throwable);
        } else if (throwable instanceof TimeoutException) {
            Plop.w("Time synchronization retrying...");
            attempts += 1;
            // Emitting an item re-subscribes the source
            return Flowable.just(throwable);
        } else {
            return Flowable.error(throwable);
        }
    }
}
