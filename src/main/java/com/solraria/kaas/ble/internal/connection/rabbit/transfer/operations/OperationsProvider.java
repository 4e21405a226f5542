/*
 * Builds the operations that go on the transfer queue. Read and write operations are made from a
 * request and its integer id, and a notification operation from the next segment response and the
 * notification.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Notification;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegResponse;

/**
 * Builds the transfer operations that TransferServiceImpl puts on the queue.
 */
public interface OperationsProvider {

    ReadTransferOperation provideReadTransferOperation(Request request, int requestId);

    WriteTransferOperation provideWriteTransferOperation(Request request, int requestId);

    /**
     * Unlike the read and write variants, this one takes no request id.
     */
    NotificationTransferOperation provideNotificationTransferOperation(SegResponse nextSegResponse, Notification notification);
}
