/*
 * Declares a final class with an empty body and no members.
 */
package via.driver.v2.map;

public final class MapToken {
}
