package com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.ClientOperation;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.mapper.SprotMapper;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Provides the logic to handle a read transfer.
 */
public class ReadTransferOperation extends ClientOperation<Response> {
    /**
     * Stores request details.
     */
    private final Request request;

    /**
     * Stores reference to the sprot protocol state machine.
     */
    private final SegProtocol segProtocol;

    /**
     * The requestId used for the transfer.
     */
    private final int requestId;

    /**
     * Use the constructor to pass required parameters.
     *
     * @param request     Stores request details such as method, uri.
     * @param segProtocol SPROT protocol state machine.
     * @param requestId   The requestId used for the transfer.
     */
    ReadTransferOperation(Request request, SegProtocol segProtocol, int requestId) {
        this.request = request;
        this.segProtocol = segProtocol;
        this.requestId = requestId;
    }

    @Override
    protected Single<Response> startOperation() {
        // The request is sent before anything is received. The payload is fetched only after a
        // successful reply code, and only the first result completes the Single.
        return Observable.just(SprotMapper.buildRequest(request, requestId))
                .flatMap(segProtocol::initiateRequest)
                .flatMap(response -> {
                    if (response.getCode().isSuccessful()) {
                        // Passes false here where the notification transfer passes true.
                        return segProtocol.receivePayload(response, request.getProgressEventSubscriber(), false, request.getTimeout())
                                .map(SprotMapper.segFileToResponse());
                    } else {
                        // No file arrived, so the resource is the request URI and the response has
                        // no content.
                        return Observable.just(new Response(SegProtocolError.valueOf(response.getCode()), request.getUri().toString()));
                    }
                })
                .firstOrError();
    }

    @Override
    public String toString() {
        return "ReadTransferOperation{" +
                "request=" + request +
                ", requestId=" + requestId +
                '}';
    }
}
