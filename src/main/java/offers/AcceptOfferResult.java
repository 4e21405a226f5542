package offers;

/**
 * Posted when the server answered the driver's accept: accepted is false when the offer was gone.
 */
public class AcceptOfferResult {
    private final boolean accepted;

    public AcceptOfferResult(boolean accepted) {
        this.accepted = accepted;
    }

    public boolean isAccepted() {
        return accepted;
    }
}
