/*
 * Interface for types that report an int size through a single size() method.
 */
package zentatia;

public interface Sized {
    int size();
}
