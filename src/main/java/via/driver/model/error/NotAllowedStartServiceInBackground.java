package via.driver.model.error;

/**
 * Exception specifies that it's not allowed to start service.
 */
public class NotAllowedStartServiceInBackground extends Throwable {
    /**
     * Extends Throwable directly, so catch (Exception) will not intercept it.
     */
    public NotAllowedStartServiceInBackground(final String detailMessage) {
        super(detailMessage);
    }
}
