package events;

/**
 * Posted on the app event bus when a flex offer screen closes without being resumed to pop itself.
 */
public class OfferClosedEvent {
}
