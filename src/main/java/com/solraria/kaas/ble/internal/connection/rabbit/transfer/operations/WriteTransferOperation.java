package com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.ClientOperation;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.mapper.SprotMapper;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegFile;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Provides the logic to handle a write transfer.
 */
public class WriteTransferOperation extends ClientOperation<Response> {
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
    WriteTransferOperation(Request request, SegProtocol segProtocol, int requestId) {
        this.request = request;
        this.segProtocol = segProtocol;
        this.requestId = requestId;
    }

    @Override
    protected Single<Response> startOperation() {
        // The request, with its content length, goes out first. Content is sent only after a
        // successful reply, and only the first result completes the Single.
        return Observable.just(SprotMapper.buildRequest(request, requestId))
                .flatMap(segProtocol::initiateRequest)
                .flatMap(
                        response -> {
                            if (response.getCode().isSuccessful()) {
                                // Uses the same URI and content that buildRequest described in the
                                // request.
                                SegFile segFile = new SegFile(request.getUri().toString(), request.getContent());
                                // The final error comes from the sendPayload result code. The
                                // resource is always the request URI, and no content is returned.
                                return segProtocol.sendPayload(
                                                segFile, request.getProgressEventSubscriber())
                                        .map(resultResponse ->
                                                new Response(SegProtocolError.valueOf(resultResponse.getCode()), request.getUri().toString()));
                            } else {
                                // A rejected request ends here without sending any content.
                                return Observable.just(new Response(SegProtocolError.valueOf(response.getCode()), request.getUri().toString()));
                            }
                        })
                .firstOrError();
    }

    @Override
    public String toString() {
        return "WriteTransferOperation{" +
                "request=" + request +
                ", requestId=" + requestId +
                '}';
    }
}
