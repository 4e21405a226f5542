/*
 * Returns null for any Stop, including null, without reading it.
 */
package app.layout.node;

public final class NullValueHelper {
    public static Object getNullValue(Stop stop) {
        return null;
    }
}
