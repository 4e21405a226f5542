package via.driver.model.error;

/**
 * When the system wants to perform a HTTP request,
 * but it's already disabled.
 */
public class RequestNotPermittedWhileOffline extends Exception {
}
