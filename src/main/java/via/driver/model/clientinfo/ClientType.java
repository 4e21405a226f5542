/*
 * Integer client type codes: 0 for rider and 1 for driver.
 */
package via.driver.model.clientinfo;

public interface ClientType {
    int RIDER = 0;
    int DRIVER = 1;
}
