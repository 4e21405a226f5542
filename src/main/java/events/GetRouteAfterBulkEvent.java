package events;

/**
 * Posted on the app event bus after a bulk of offline requests was sent, so the route is fetched again.
 */
public class GetRouteAfterBulkEvent {
}
