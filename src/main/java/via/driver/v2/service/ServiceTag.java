/*
 * Final class with an empty body; it holds no data.
 */
package via.driver.v2.service;

public final class ServiceTag {
}
