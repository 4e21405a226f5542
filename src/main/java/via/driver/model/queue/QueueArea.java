/*
 * Names a queue and the service polygons that make up its area. Equality and hashing use both the
 * name and the polygon list, so two areas match only when their polygons are equal element by
 * element in the same order.
 */
package via.driver.model.queue;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import via.driver.model.BaseModel;
import via.driver.model.location.ServicePolygon;

public class QueueArea extends BaseModel implements Serializable {

    private String queueName;
    private List<ServicePolygon> polygons;

    public List<ServicePolygon> getPolygons() {
        return polygons;
    }

    public String getQueueName() {
        return queueName;
    }

    @Override
    public int hashCode() {
        return Objects.hash(queueName, polygons);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QueueArea queueArea = (QueueArea) o;
        return Objects.equals(queueName, queueArea.queueName) &&
                Objects.equals(polygons, queueArea.polygons);
    }
}
