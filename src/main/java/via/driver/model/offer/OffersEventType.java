/*
 * Tells receivers of an OffersEvent whether offers were updated, failed or stopped.
 */
package via.driver.model.offer;

public enum OffersEventType {
    UPDATE, ERROR, STOP
}
