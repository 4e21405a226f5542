package offers;

/**
 * Posted when the current offer was withdrawn before the driver answered it.
 */
public class RevokeOfferEvent {
}
