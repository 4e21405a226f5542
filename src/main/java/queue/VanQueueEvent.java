package queue;

import java.util.Collection;

import via.driver.model.queue.VanQueue;

/**
 * Posted sticky by the van queue tracker with the current queues whenever they change.
 */
public class VanQueueEvent {
    private final Collection<VanQueue> vanQueues;

    public VanQueueEvent(Collection<VanQueue> vanQueues) {
        this.vanQueues = vanQueues;
    }

    public Collection<VanQueue> getVanQueues() {
        return vanQueues;
    }
}
