package queue;

import via.driver.model.queue.PlaceInQueue;

/**
 * Posted sticky by the van queue tracker whenever the van's place in a queue changes.
 */
public class PlaceInQueueChangeEvent {
    private final PlaceInQueue placeInQueue;

    public PlaceInQueueChangeEvent(PlaceInQueue placeInQueue) {
        this.placeInQueue = placeInQueue;
    }

    public PlaceInQueue getPlaceInQueue() {
        return placeInQueue;
    }
}
