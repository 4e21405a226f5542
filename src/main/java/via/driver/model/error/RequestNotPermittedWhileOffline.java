package via.driver.model.error;

import java.io.IOException;

/**
 * When the system wants to perform a HTTP request,
 * but it's already disabled.
 */
public class RequestNotPermittedWhileOffline extends IOException {
}
