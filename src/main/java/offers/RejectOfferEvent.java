package offers;

/**
 * Posted when the server confirmed that the driver rejected the current offer.
 */
public class RejectOfferEvent {
}
