/*
 * Declares an empty final class with no fields or methods.
 */
package via.driver.general;

public final class ReservedI {
}
