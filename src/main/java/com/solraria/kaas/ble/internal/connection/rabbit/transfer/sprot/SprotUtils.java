/*
 * Static helpers for the segmented transfer over the file-transfer service. They write request
 * frames to the TX characteristic and flatten notifications from the RX characteristic. They split
 * incoming segment responses into notify and non-notify requests, and build OK or internal-error
 * replies that echo the request id and resource. The progress consumer adds to the ProgressEvent
 * passed in, so one instance accumulates frame counts across a whole transfer.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import org.reactivestreams.Subscriber;

import com.solraria.kaas.ble.GattError;
import com.solraria.kaas.ble.KaasBleProfile;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.ProgressEvent;

import io.reactivex.Notification;
import io.reactivex.Observable;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import com.polidea.rxandroidble2.RxBleConnection;

import com.polidea.rxandroidble2.exceptions.BleGattException;

class SprotUtils {
    private SprotUtils() {
    }

    /**
     * Returns a consumer that, for every notification it sees, advances the shared progress by one
     * frame and emits that same mutated instance; with a null emitter the progress object is left
     * untouched. Example: frame 2 becomes 3 of 8 total with 244-byte frames, giving 732 bytes
     * handled and (int) 37.5 = 37 percent.
     */
    static <T> Consumer<Notification<T>> notifyProgressSubscriber(Subscriber<ProgressEvent> progressEmitter, ProgressEvent progress) {
        return unused -> {
            if (progressEmitter != null) {
                progress.setCurrentFrameNumber(progress.getCurrentFrameNumber() + 1);
                // Counts whole frames, so the last, possibly shorter, frame still adds a full
                // maxFrameSize.
                progress.setBytesHandled(progress.getCurrentFrameNumber() * progress.getMaxFrameSize());
                progress.setProgress((int) (((double) progress.getCurrentFrameNumber()) / progress.getTotalFrameNumber() * 100.0));

                progressEmitter.onNext(progress);
            }
        };
    }

    static RxBleConnection.WriteOperationRetryStrategy writeOperationRetryStrategy() {
        // Each failure reaching the strategy is flat-mapped: emitting the pair asks the write to
        // be retried, while emitting an error ends the write; no retry count limit is applied
        // here.
        return errors -> errors.flatMap(errorNumberPair -> {
            // GATT status 17 is retried after one second, any other failure is passed on
            if (errorNumberPair.getCause() instanceof BleGattException && errorNumberPair.getCause().getStatus() == GattError.GATT_ERROR_RESOURCE_BUSY) {
                return Observable.just(errorNumberPair).delay(1, TimeUnit.SECONDS);
            }
            return Observable.error(errorNumberPair.getCause());
        });
    }

    static Predicate<SegResponse> notifyRequests() {
        // True for either notify request code; nonNotifyRequests below is its exact complement, so
        // splitting a stream with both loses no response.
        return segResponse -> segResponse.getCode() == SegCode.REQUEST_READ_NOTIFY || segResponse.getCode() == SegCode.REQUEST_NOTIFY;
    }

    static Predicate<SegResponse> nonNotifyRequests() {
        return segResponse -> segResponse.getCode() != SegCode.REQUEST_READ_NOTIFY && segResponse.getCode() != SegCode.REQUEST_NOTIFY;
    }

    static Observable<byte[]> writeCharacteristic(RxBleConnection rxBleConnection, byte[] request) {
        // Writes to the file TX characteristic, retrying with the GattError retry count and
        // delays, and yields the single write result as an Observable.
        return rxBleConnection.writeCharacteristic(KaasBleProfile.Rabbit.TransferFileService.TFS_FILE_TX_CHARACTERISTIC_UUID, request)
                .retryWhen(GattError.retryOnGattError(GattError.NUMBER_OF_RETRY, GattError.DELAY_BETWEEN_RETRY, GattError.DELAY_BETWEEN_RETRY_BOOT))
                .toObservable();
    }

    static Observable<byte[]> receiveNotifications(RxBleConnection rxBleConnection) {
        // setupNotification emits an inner observable once notifications are enabled; flattening
        // it yields each received value directly.
        return rxBleConnection
                .setupNotification(KaasBleProfile.Rabbit.TransferFileService.TFS_FILE_RX_CHARACTERISTIC_UUID)
                .flatMap(notificationObservable -> notificationObservable);
    }

    static byte[] buildErrorResponse(SegResponse response) {
        // The reply reuses the incoming request id and resource so the peer can match it; only the
        // code differs from the success reply below.
        return new SegResponse(SegCode.RESPONSE_INTERNAL_ERROR, response.getRequestId(), response.getResource()).getBytes();
    }

    static byte[] buildSuccessResponse(SegResponse response) {
        return new SegResponse(SegCode.RESPONSE_OK, response.getRequestId(), response.getResource()).getBytes();
    }

    static Predicate<byte[]> nonFirstFrame() {
        // True only when bytes 0 and 1 are both zero; the array needs at least two bytes,
        // otherwise indexing throws.
        return bytes -> Arrays.equals(new byte[]{bytes[0], bytes[1]}, new byte[]{0x00, 0x00});
    }

    static Predicate<byte[]> filterFirstFrame() {
        // Exact negation of nonFirstFrame, so a stream split by both predicates loses no frame.
        return bytes -> !Arrays.equals(new byte[]{bytes[0], bytes[1]}, new byte[]{0x00, 0x00});
    }

    static int calculateExpectedFrameNumberToReceive(int fileSize, int maxFrameSize) {
        // Two bytes of each frame are excluded from the payload, so frames = ceil(fileSize /
        // (maxFrameSize - 2)); for example, 500 bytes with 244-byte frames is ceil(500 / 242) = 3.
        var expectedFrameNumber = (int) Math.ceil(((double) fileSize / (maxFrameSize - 2)));
        // An empty file, which computes to 0 frames, is still counted as one frame.
        return expectedFrameNumber <= 0 ? 1 : expectedFrameNumber;
    }
}
