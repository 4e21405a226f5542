package payments;

/**
 * The app's day/night manager. ViaDriverApp builds one on first use through
 * getPaymentManagerInstance and clears and drops it when the session's managers are cleared.
 */
public class PaymentManager {

    /**
     * Called before the manager is dropped; it holds nothing that outlives it.
     */
    public void clear() {
    }
}
