package events;

/**
 * Posted on the app event bus after a stop point of the offline route was updated.
 */
public class StopPointUpdateEvent {
}
