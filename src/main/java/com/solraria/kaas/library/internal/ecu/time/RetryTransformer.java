package com.solraria.kaas.library.internal.ecu.time;

import Ia.a_2;

import com.solraria.kaas.logging.Plop;

import io.reactivex.i_2;

import java.util.concurrent.TimeoutException;

import n8.o_2;

// Retries only on timeouts, until maxRetries attempts are reached
final class RetryTransformer implements o_2<i_2<Throwable>, a_2> {
    /**
     * attempts starts at 1, so maxRetries 5 allows 4 retries: timeouts at attempts 1 to 4 retry,
     * and the next error fails.
     */
    private int maxRetries = 5;
    private int attempts = 1;

    RetryTransformer(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public final a_2 apply(i_2<Throwable> errorFlowable) throws Exception {
        int max = this.maxRetries;
        return errorFlowable.G((o_2<Throwable, a_2>) throwable -> retryOrFail(max, throwable));
    }

    private a_2 retryOrFail(int maxRetries, Throwable throwable) throws Exception {
        // The limit is checked before the error type. Reaching it resets attempts to 1, but a
        // non-timeout failure or a success leaves the count as it is.
        if (attempts >= maxRetries) {
            Plop.e("Time synchronization reach maximum retry");
            attempts = 1;
            return i_2.C(throwable);
        } else if (throwable instanceof TimeoutException) {
            Plop.w("Time synchronization retrying...");
            attempts += 1;
            // Emitting an item re-subscribes the source
            return i_2.O(throwable);
        } else {
            return i_2.C(throwable);
        }
    }
}
