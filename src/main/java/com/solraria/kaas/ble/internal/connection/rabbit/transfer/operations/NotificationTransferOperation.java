package com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Notification;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.ServerOperation;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.mapper.SprotMapper;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * This operation class handles the logic for reacting
 * to a NotificationResponse.
 */
public class NotificationTransferOperation extends ServerOperation<Response> {
    /**
     * Stores information about the currently ongoing NotificationResponse transfer.
     */
    private final SegResponse segResponse;

    /**
     * Stores reference to information about the client callbacks.
     */
    private final Notification notification;

    /**
     * Stores reference to the sprot protocol state machine.
     */
    private final SegProtocol segProtocol;

    /**
     * Use the constructor to pass required parameters.
     *
     * @param segProtocol  SPROT protocol state machine.
     * @param segResponse  Stores information about the currently ongoing NotificationResponse transfer.
     * @param notification Client callback when receiving the notification.
     */
    NotificationTransferOperation(SegProtocol segProtocol, SegResponse segResponse, Notification notification) {
        this.segProtocol = segProtocol;
        this.segResponse = segResponse;
        this.notification = notification;
    }

    /**
     * Carries the error code and resource but no content.
     */
    private static Response mapSegResponseToResponse(SegResponse segResponse) {
        return new Response(SegProtocolError.valueOf(segResponse.getCode()), segResponse.getResource());
    }

    @Override
    protected Single<Response> startOperation() {
        // The notification is acknowledged first and its payload is read only on a successful
        // code. Only the first emission counts; an empty stream fails the Single with
        // NoSuchElementException.
        return segProtocol.acknowledgeNotification(segResponse)
                .flatMap(unused -> {
                    if (segResponse.getCode().isSuccessful()) {
                        // Passes true here where the read transfer passes false.
                        return segProtocol.receivePayload(segResponse, notification.getProgressEventSubscriber(), true, notification.getTimeout())
                                .map(SprotMapper.segFileToResponse());
                    } else {
                        // A failed code skips the payload and yields a response without content.
                        return Observable.just(mapSegResponseToResponse(segResponse));
                    }
                })
                .firstOrError();
    }

    @Override
    public String toString() {
        return "NotificationTransferOperation{" +
                "segResponse=" + segResponse +
                ", notification=" + notification +
                '}';
    }
}
