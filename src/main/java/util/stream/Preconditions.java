/*
 * requireNonNull throws NullPointerException through getClass() for null, and otherwise returns
 * its argument.
 */
package util.stream;

public final class Preconditions {
    public static <T> T requireNonNull(T obj) {
        obj.getClass();
        return obj;
    }
}
