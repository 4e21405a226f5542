package functional;

/**
 * Supplies a value of type T on each call, taking no arguments.
 */
public interface ValueSupplier<T> {

    /**
     * Gets a result.
     *
     * @return a result
     */
    T get();
}
