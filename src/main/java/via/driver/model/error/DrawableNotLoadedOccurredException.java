package via.driver.model.error;

/**
 * Extends Throwable, not Exception, so catch (Exception) blocks will not catch it.
 */
public class DrawableNotLoadedOccurredException extends Throwable {
    /**
     * Constructs a new {@code Throwable} with the current stack trace and the specified detail
     * message.
     *
     * @param detailMessage the detail message for this {@code Throwable}.
     */
    public DrawableNotLoadedOccurredException(String detailMessage) {
        super(detailMessage);
    }

}
