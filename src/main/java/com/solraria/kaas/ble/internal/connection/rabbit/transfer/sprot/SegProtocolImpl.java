package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import io.reactivex.subjects.PublishSubject;

import org.reactivestreams.Subscriber;

import com.solraria.kaas.ble.KaasBleProfile;
import com.solraria.kaas.ble.internal.connection.ConnectionScope;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.ProgressEvent;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.exception.SegProtocolException;
import com.solraria.kaas.ble.utils.LoggerUtils;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import com.polidea.rxandroidble2.RxBleConnection;

@ConnectionScope
public class SegProtocolImpl implements SegProtocol {

    private final RxBleConnection rxBleConnection;
    private PublishSubject<byte[]> notificationSubject = PublishSubject.create();
    private final int maxFrameSize;
    private boolean requestCompleted = false;

    @Inject
    SegProtocolImpl(RxBleConnection rxBleConnection, @Named("integer_mtu_size") int maxFrameSize) {
        this.rxBleConnection = rxBleConnection;
        this.maxFrameSize = maxFrameSize;
        SprotUtils.receiveNotifications(rxBleConnection)
                .doOnNext(LoggerUtils.logSegProtocolForDebug("[SPROT] Notification from device"))
                .subscribe(notificationSubject);
    }

    /**
     * Writes the designated {@code value} split into numbered frames
     *
     * @param value            Value to be written
     * @param progressObserver Used to notify any progress % of a file upload
     * @return split and appended data to be written and sent
     */

    private Observable<byte[]> longWriteCharacteristic(byte[] value, Subscriber<ProgressEvent> progressObserver) {
        PacketSplitter packets = new PacketSplitter(value, maxFrameSize);
        ProgressEvent initialProgressEvent = new ProgressEvent(0, value.length, 0L, packets.getFrameNumber(), 0, maxFrameSize);
        return rxBleConnection
                .createNewLongWriteBuilder()
                .setBytes(packets.getData())
                .setCharacteristicUuid(KaasBleProfile.Rabbit.TransferFileService.TFS_FILE_TX_CHARACTERISTIC_UUID)
                .setMaxBatchSize(maxFrameSize)
                .setWriteOperationRetryStrategy(SprotUtils.writeOperationRetryStrategy())
                .setWriteOperationAckStrategy(bytesObservable -> bytesObservable.doOnEach(
                        SprotUtils.notifyProgressSubscriber(progressObserver, initialProgressEvent)
                ))
                .build();
    }

    /**
     * Writes the bytes of the given response to the device
     *
     * @param segResponse {@link SegResponse} whose bytes are written
     * @return {@link Observable} that emits {@code true} once the response has been written
     */
    @Override
    public Observable<Boolean> acknowledgeNotification(SegResponse segResponse) {
        return SprotUtils.writeCharacteristic(rxBleConnection, segResponse.getBytes()).map(bs -> Boolean.TRUE);
    }

    /**
     * Continuously listens for notification requests from the device
     *
     * @return: the responses describing the resources announced by the device
     */
    @Override
    public Observable<SegResponse> availableResourceForReading() {
        return notificationSubject.filter(SprotUtils.nonFirstFrame())
                .map(SegResponse::new)
                .filter(SprotUtils.notifyRequests())
                .doOnNext(LoggerUtils.logSegResponseForDebug("[SPROT][Notif][In]"));
    }

    /**
     * Writes the request once subscribed and waits for the device's response.
     *
     * @param request {@link SegRequest} to send.
     * @return {@link Observable} that emits the first response that is not a notification request,
     * or errors when none arrives within the request's timeout
     */
    @Override
    public Observable<SegResponse> initiateRequest(SegRequest request) {
        return notificationSubject.filter(SprotUtils.nonFirstFrame())
                .map(SegResponse::new)
                .filter(SprotUtils.nonNotifyRequests())
                .take(1)
                .doOnSubscribe(disposable -> SprotUtils.writeCharacteristic(rxBleConnection, request.getBytes())
                        .doOnNext(LoggerUtils.logSegProtocolForDebug("[SPROT][Out][Request]"))
                        .subscribe(bytes -> {}, throwable -> {}))
                .timeout(request.getTimeout(), TimeUnit.MILLISECONDS)
                .doOnNext(LoggerUtils.logSegResponseForDebug("[SPROT][In][Ack]"))
                .doOnError(LoggerUtils.logSegErrorForDebug("[SPROT] Error:"));
    }

    /**
     * Receives the frames of a payload from BLE, assembles them into a file and acknowledges it
     *
     * @param segResponse:           the {@link SegResponse} describing the payload to receive
     * @param progressObserver:      Emits notification events about the progress of reading a file
     * @param isNotification:        whether the reading is triggered from a notification
     * @param timeoutReceivePayload: timeout in milliseconds between received frames
     * @return emits the received file
     */
    @Override
    public Observable<SegFile> receivePayload(SegResponse segResponse,
                                              Subscriber<ProgressEvent> progressObserver,
                                              boolean isNotification,
                                              long timeoutReceivePayload) {
        if (segResponse.getPayloadLength() < 0) {
            return Observable.error(new SegProtocolException(SegProtocolError.BAD_MESSAGE));
        }
        final int expectedFrameNumber = SprotUtils.calculateExpectedFrameNumberToReceive(segResponse.getPayloadLength(), maxFrameSize);
        ProgressEvent initialProgressEvent = new ProgressEvent(0, segResponse.getPayloadLength(), 0L, expectedFrameNumber, 0, maxFrameSize);
        requestCompleted = false;
        String tag = "[SPROT]" + (isNotification ? "[Notif]" : "");

        return notificationSubject
                .filter(SprotUtils.filterFirstFrame())
                .doOnEach(SprotUtils.notifyProgressSubscriber(progressObserver, initialProgressEvent)) // Sends a progress event for each received frame
                .doOnNext(LoggerUtils.logSegProtocolForDebug(tag + "[In][Response]"))
                .timeout(timeoutReceivePayload, TimeUnit.MILLISECONDS)
                .buffer(expectedFrameNumber)
                .map(new PacketBuffer(segResponse.getPayloadLength()))
                .flatMap(bytes -> {
                    requestCompleted = true;
                    return SprotUtils.writeCharacteristic(rxBleConnection, SprotUtils.buildSuccessResponse(segResponse))
                            .doOnNext(LoggerUtils.logSegProtocolForDebug(tag + "[Out][Ack]"))
                            .map(bs -> new SegFile(segResponse.getResource(), bytes));
                })
                .take(1)

                // Reports an error to the device when disposed before the payload was acknowledged
                .doOnDispose(() -> {
                    if (!requestCompleted) {
                        Plop.v("Dispose resource %s", segResponse.toString());
                        SprotUtils.writeCharacteristic(rxBleConnection, SprotUtils.buildErrorResponse(segResponse))
                                .doOnNext(LoggerUtils.logSegProtocolForDebug(tag + "[Out][Ack]"))
                                .subscribe();
                    }
                });
    }

    @Override
    public Observable<SegResponse> sendPayload(SegFile segFile, Subscriber<ProgressEvent> progressObserver) {
        Observable<byte[]> dataToWrite = longWriteCharacteristic(segFile.getContent(), progressObserver).doOnNext(LoggerUtils.logSegProtocolForDebug("[SPROT][Send][Out]"));
        Observable<SegResponse> responseObservable = notificationSubject.map(SegResponse::new).filter(SprotUtils.nonNotifyRequests()).take(1);
        return Observable.zip(dataToWrite, responseObservable, (bytes, segResponse) -> segResponse)
                .doOnNext(LoggerUtils.logSegResponseForDebug("[SPROT][Send] Result:"))
                .doOnError(LoggerUtils.logSegErrorForDebug("[SPROT][Send] Error:"));
    }
}
