package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import org.reactivestreams.Subscriber;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.ProgressEvent;

import io.reactivex.Observable;

/**
 * Segment Transfer Protocol (SPROT).
 */
public interface SegProtocol {

    /**
     * Receive timeout.
     */
    long TIMEOUT_RECEIVE = 2000L;

    /**
     * Size in bytes of the frame number placed at the start of each frame
     */
    int HEADER_FRAME_NUMBER_SIZE = 2;

    /**
     * Writes the bytes of the given response to the device
     *
     * @param segResponse: the response whose bytes are sent to the device
     * @return emits {@code true} once the response has been written
     */
    Observable<Boolean> acknowledgeNotification(SegResponse segResponse);


    /**
     * Continuously listens for notification requests from the device
     *
     * @return: the responses describing the resources announced by the device
     */
    Observable<SegResponse> availableResourceForReading();

    /**
     * Sends the request and returns a stream with the device's response
     *
     * @param segRequest: represents the request being sent
     * @return: returns the response corresponding to the header of the request
     */
    Observable<SegResponse> initiateRequest(SegRequest segRequest);

    /**
     * Receives the frames of a payload from BLE, assembles them into a file and acknowledges it
     *
     * @param segResponse:           the {@link SegResponse} describing the payload to receive
     * @param progressObserver:      Emits notification events about the progress of reading a file
     * @param isNotification:        whether the reading is triggered from a notification
     * @param timeoutReceivePayload: timeout in milliseconds between received frames
     * @return emits the received file
     */
    Observable<SegFile> receivePayload(SegResponse segResponse,
                                       Subscriber<ProgressEvent> progressObserver,
                                       boolean isNotification,
                                       long timeoutReceivePayload);

    /**
     * Writes the content of the file to the device and waits for its response
     *
     * @param segFile          the file to send
     * @param progressObserver used to notify the progress of the upload
     * @return emits the response of the device
     */
    Observable<SegResponse> sendPayload(SegFile segFile, Subscriber<ProgressEvent> progressObserver);
}
