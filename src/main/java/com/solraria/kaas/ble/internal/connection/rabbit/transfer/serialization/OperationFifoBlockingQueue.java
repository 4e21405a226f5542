/*
 * Holds pending FIFORunnableEntry items in a thread-safe PriorityBlockingQueue, which orders them
 * by the entries' own ordering. take blocks until an entry is available; takeNow returns null when
 * the queue is empty.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization;

import java.util.concurrent.PriorityBlockingQueue;

class OperationFifoBlockingQueue {

    private final PriorityBlockingQueue<FIFORunnableEntry> entries = new PriorityBlockingQueue<>();

    public void add(FIFORunnableEntry entry) {
        entries.add(entry);
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public boolean remove(FIFORunnableEntry toRemove) {
        // Matching is by identity (==), so only this exact entry object is removed; if it is
        // absent, the method returns false.
        for (FIFORunnableEntry entry : entries) {
            if (entry == toRemove) {
                return entries.remove(entry);
            }
        }

        return false;
    }

    public FIFORunnableEntry<?> take() throws InterruptedException {
        return entries.take();
    }

    public FIFORunnableEntry<?> takeNow() {
        return entries.poll();
    }
}
