/*
 * Plain enum of three status values with no fields or methods.
 */
package via.driver.model.status;

public enum StatusType {
    Terminated,
    Background,
    Active

}
