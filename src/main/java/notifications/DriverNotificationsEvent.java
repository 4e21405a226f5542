package notifications;

import java.util.List;

import via.driver.model.driver.DriverNotification;

/**
 * Carries the driver notifications of a heartbeat to the map screen, which shows them.
 */
public class DriverNotificationsEvent {
    private final List<DriverNotification> notifications;

    public DriverNotificationsEvent(List<DriverNotification> notifications) {
        this.notifications = notifications;
    }

    public List<DriverNotification> getNotifications() {
        return notifications;
    }
}
