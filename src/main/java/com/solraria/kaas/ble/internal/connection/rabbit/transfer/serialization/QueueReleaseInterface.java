package com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization;

/**
 * Handed to a running transfer operation; the operation calls release() once it has finished so
 * the queue starts the next one.
 */
public interface QueueReleaseInterface {

    void release();
}
