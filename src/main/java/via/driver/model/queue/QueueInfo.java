package via.driver.model.queue;

import java.io.Serializable;
import java.util.Objects;

import via.driver.model.location.Locality;

/**
 * Describes a queue as a whole: its name, type, current length, two length descriptions and a
 * terminal location. Fields are read through getters only, and equals and hashCode cover the same
 * six fields so they stay consistent.
 */
public class QueueInfo implements Serializable {

    private String queueName;
    private QueueType queueType;
    private int length;
    private String lengthDescription;
    private String lengthDescriptionSubtitle;
    private Locality terminal;

    public String getQueueName() {
        return queueName;
    }

    public QueueType getQueueType() {
        return queueType;
    }

    public int getLength() {
        return length;
    }

    public String getLengthDescription() {
        return lengthDescription;
    }

    public String getLengthDescriptionSubtitle() {
        return lengthDescriptionSubtitle;
    }

    public Locality getTerminal() {
        return terminal;
    }

    @Override
    public int hashCode() {
        return Objects.hash(queueName,
                queueType,
                length,
                lengthDescription,
                lengthDescriptionSubtitle,
                terminal);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QueueInfo queueInfo = (QueueInfo) o;
        // Length is compared first as a cheap int check; the enum type is compared by identity,
        // and terminal relies on Locality's own equals.
        return length == queueInfo.length &&
                Objects.equals(queueName, queueInfo.queueName) &&
                queueType == queueInfo.queueType &&
                Objects.equals(lengthDescription, queueInfo.lengthDescription) &&
                Objects.equals(lengthDescriptionSubtitle, queueInfo.lengthDescriptionSubtitle) &&
                Objects.equals(terminal, queueInfo.terminal);
    }
}
