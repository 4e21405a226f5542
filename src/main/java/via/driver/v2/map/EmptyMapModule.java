/*
 * Declares an empty final class with no fields or methods.
 */
package via.driver.v2.map;

public final class EmptyMapModule {}
