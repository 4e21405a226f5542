/*
 * Groups everything known about one queue under its name: an optional place in it, its area and
 * its info. Each part is set separately and may stay null, so callers check hasPlaceInQueue or
 * null before use. getQueueType picks the type from whichever part carries one, and equality
 * covers the name plus all three parts.
 */
package via.driver.model.queue;

import java.io.Serializable;
import java.util.Objects;

public class VanQueue implements Serializable {

    private String queueName;
    private PlaceInQueue placeInQueue;
    private QueueArea queueArea;
    private QueueInfo queueInfo;

    public VanQueue(String queueName) {
        this.queueName = queueName;
    }

    public boolean hasPlaceInQueue() {
        return placeInQueue != null;
    }

    public PlaceInQueue getPlaceInQueue() {
        return placeInQueue;
    }

    public QueueArea getQueueArea() {
        return queueArea;
    }

    public QueueInfo getQueueInfo() {
        return queueInfo;
    }

    public String getQueueName() {
        return queueName;
    }

    /**
     * The place's type wins over the info's type; null is returned only when neither part exists
     * or carries a type.
     */
    public QueueType getQueueType() {
        if (placeInQueue != null && placeInQueue.getQueueType() != null) {
            return placeInQueue.getQueueType();
        } else if (queueInfo != null && queueInfo.getQueueType() != null) {
            return queueInfo.getQueueType();
        }

        return null;
    }

    public void setPlaceInQueue(PlaceInQueue placeInQueue) {
        this.placeInQueue = placeInQueue;
    }

    public void setQueueArea(QueueArea queueArea) {
        this.queueArea = queueArea;
    }

    public void setQueueInfo(QueueInfo queueInfo) {
        this.queueInfo = queueInfo;
    }

    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }

    @Override
    public int hashCode() {
        // Hashes the nested objects through their own hashCode methods, so any change in a part
        // changes this hash.
        return Objects.hash(queueName, placeInQueue, queueArea, queueInfo);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VanQueue vanQueue = (VanQueue) o;
        return Objects.equals(queueName, vanQueue.queueName) &&
                Objects.equals(placeInQueue, vanQueue.placeInQueue) &&
                Objects.equals(queueArea, vanQueue.queueArea) &&
                Objects.equals(queueInfo, vanQueue.queueInfo);
    }
}
