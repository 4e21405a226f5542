/*
 * Builds a retryWhen-style handler that turns certain BleGattException statuses into delayed
 * retries and passes every other error on. Emitting the delayed error resubscribes the upstream,
 * while returning Flowable.error ends it. The counter of retries lives in the returned function
 * object and is reset only when the limit is reached.
 */
package com.solraria.kaas.ble;

import com.solraria.kaas.logging.Plop;

import com.polidea.rxandroidble2.exceptions.BleGattException;

import io.reactivex.functions.Function;

import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

/**
 * Interface that provide method and value for retry when GattError occurs.
 */

public interface GattError {

    int GATT_ERROR_RESOURCE_BUSY = 17;
    int GATT_ERROR_DB_FULL = 131;
    int GATT_ERROR_UNLIKELY = 14;

    // Tempo to retry in case of device is busy
    int DELAY_BETWEEN_RETRY = 2;
    // Tempo to retry in case of device is sleeping
    int DELAY_BETWEEN_RETRY_BOOT = 10;
    // Retry only one time
    int NUMBER_OF_RETRY = 2;

    /**
     * With numberOfRetry 2, the counter starts at 1: the first handled error passes 1 < 2, raises
     * it to 2 and is retried after the delay, and the next error fails 2 < 2, so it is passed on
     * and the counter goes back to 1.
     */
    static Function<Flowable<Throwable>, Publisher<?>> retryOnGattError(int numberOfRetry, int retryDelayInSeconds, int bootingRetryDelayInSeconds) {
        return new Function<Flowable<Throwable>, Publisher<?>>() {
            private int retry = 1;

            @Override
            public Publisher<?> apply(Flowable<Throwable> errorFlowable) throws Exception {
                return errorFlowable.flatMap(error -> {
                    if (retry < numberOfRetry) {
                        if (error instanceof BleGattException) {
                            BleGattException ex = (BleGattException) error;
                            // Each handled status raises the counter before the delayed
                            // re-emission, so every retry uses up one slot.
                            if (ex.getStatus() == GATT_ERROR_RESOURCE_BUSY) {
                                Plop.w("Device is slow, retry same operation in %d seconds", retryDelayInSeconds);
                                retry++;
                                return Flowable.just(error).delay(retryDelayInSeconds, TimeUnit.SECONDS);
                            } else if (ex.getStatus() == GATT_ERROR_DB_FULL) {
                                Plop.w("Device was sleeping, retry same operation in %d seconds", bootingRetryDelayInSeconds);
                                retry++;
                                return Flowable.just(error).delay(bootingRetryDelayInSeconds, TimeUnit.SECONDS);
                            } else if (ex.getStatus() == GATT_ERROR_UNLIKELY) {
                                Plop.w("Device is busy with an other connection, retry same operation in %d seconds", bootingRetryDelayInSeconds);
                                retry++;
                                return Flowable.just(error).delay(retryDelayInSeconds, TimeUnit.SECONDS);
                            } else {
                                // Unhandled statuses do not raise the counter and fall through to
                                // the Flowable.error below.
                                Plop.e("Error during write operation and status (%d) is not handled", ex.getStatus());
                            }

                        }

                        // Also reached for any throwable that is not a BleGattException, which is
                        // never retried.
                        return Flowable.error(error);
                    } else {
                        Plop.e("Error during write operation and reach maximum retry");
                        retry = 1;
                        return Flowable.error(error);
                    }
                });
            }
        };
    }
}
