package via.driver.network;

/**
 * Callback for the result of a request
 */
public interface ViaCallback<T> {

    /**
     * Triggered when call runs successfully and returns response data
     */
    void onSuccess(T response);

    /**
     * Triggered when call fails for any reason
     */
    void onError(BaseError error);
}
