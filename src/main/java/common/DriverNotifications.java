package common;

import java.util.Arrays;

import notifications.DriverNotificationsEvent;
import via.driver.general.AppContext;
import via.driver.model.driver.DriverNotification;

/**
 * Hands the driver notifications of a heartbeat to the screen: they are posted sticky, so a map
 * screen that registers later still gets them.
 */
public final class DriverNotifications {
    private DriverNotifications() {
    }

    public static void handle(DriverNotification[] notifications) {
        AppContext.getAppAdapter().postSticky(new DriverNotificationsEvent(Arrays.asList(notifications)));
    }
}
