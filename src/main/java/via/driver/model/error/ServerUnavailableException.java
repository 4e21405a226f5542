/*
 * Signals that the server could not be reached or could not serve a request; it carries no
 * message.
 */
package via.driver.model.error;

public class ServerUnavailableException extends Exception {
}
