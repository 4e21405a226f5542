/*
 * Creates new read, write and notification transfer operations on each call. Every operation gets
 * the one injected SegProtocol, so all of them drive the same protocol state machine. The provider
 * keeps no other state.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Notification;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegResponse;

import javax.inject.Inject;

public class OperationsProviderImpl implements OperationsProvider {

    /**
     * This is the SegProtocol instance that every operation created here shares.
     */
    private final SegProtocol segProtocol;

    /**
     * OperationsProviderImpl_Factory builds instances through this same constructor.
     */
    @Inject
    public OperationsProviderImpl(SegProtocol segProtocol) {
        this.segProtocol = segProtocol;
    }

    @Override
    public ReadTransferOperation provideReadTransferOperation(Request request, int requestId) {
        // The requestId passes through unchanged and later goes into the SegRequest built by
        // SprotMapper.buildRequest.
        return new ReadTransferOperation(request, segProtocol, requestId);
    }

    @Override
    public WriteTransferOperation provideWriteTransferOperation(Request request, int requestId) {
        return new WriteTransferOperation(request, segProtocol, requestId);
    }

    @Override
    public NotificationTransferOperation provideNotificationTransferOperation(SegResponse nextSegResponse, Notification notification) {
        // This constructor takes the protocol first, unlike the read and write operations.
        return new NotificationTransferOperation(segProtocol, nextSegResponse, notification);
    }
}
