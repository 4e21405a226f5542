package via.driver.model.error;

/**
 * Used for wrapping the Google Maps issue exception.
 */
public class GoogleMapsCrashOccurredException extends Throwable {
    /**
     * Constructs a new {@code Throwable} with the current stack trace, the specified detail
     * message and the specified cause.
     *
     * @param detailMessage the detail message for this {@code Throwable}.
     * @param throwable the cause of this {throwable}.
     */
    public GoogleMapsCrashOccurredException(String detailMessage, Throwable throwable) {
        // The cause is kept, so the underlying Google Maps failure stays visible in the stack
        // trace.
        super(detailMessage, throwable);
    }
}
