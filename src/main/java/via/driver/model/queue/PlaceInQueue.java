/*
 * Holds one place number in a named queue, with the queue's type and two description strings for
 * display. Instances are read-only through getters, and equality and hashing both cover the same
 * five fields, so equal places always hash alike and can serve as set or map keys.
 */
package via.driver.model.queue;

import java.io.Serializable;
import java.util.Objects;

import via.driver.model.BaseModel;

public class PlaceInQueue extends BaseModel implements Serializable {

    private String queueName;
    private QueueType queueType;
    private int placeInQueue;
    private String placeInQueueDescription;
    private String placeInQueueStatusDescription;

    public String getQueueName() {
        return queueName;
    }

    public QueueType getQueueType() {
        return queueType;
    }

    public int getPlaceInQueue() {
        return placeInQueue;
    }

    public String getPlaceInQueueDescription() {
        return placeInQueueDescription;
    }

    public String getPlaceInQueueStatusDescription() {
        return placeInQueueStatusDescription;
    }

    @Override
    public int hashCode() {
        return Objects.hash(queueName,
                queueType,
                placeInQueue,
                placeInQueueDescription,
                placeInQueueStatusDescription);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance is never equal to a plain
        // PlaceInQueue, even with matching fields.
        if (o == null || getClass() != o.getClass()) return false;
        // This local shadows the int field of the same name: this.placeInQueue is the int here,
        // while placeInQueue.placeInQueue reads the other object's int.
        PlaceInQueue placeInQueue = (PlaceInQueue) o;
        return this.placeInQueue == placeInQueue.placeInQueue &&
                Objects.equals(queueName, placeInQueue.queueName) &&
                queueType == placeInQueue.queueType &&
                Objects.equals(placeInQueueDescription, placeInQueue.placeInQueueDescription) &&
                Objects.equals(placeInQueueStatusDescription, placeInQueue.placeInQueueStatusDescription);
    }
}
