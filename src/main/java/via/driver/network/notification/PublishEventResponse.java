package via.driver.network.notification;

import via.driver.network.ViaBaseResponse;

/**
 * The publish event response which
 * wrap by PublishEventRequest class.
 */
public class PublishEventResponse extends ViaBaseResponse {
    /**
     * Filled by deserialization; nothing in this class reads it.
     */
    private String publishId;
}
