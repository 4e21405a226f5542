package events;

/**
 * Posted on the app event bus after a swallowed Google Maps crash has been reported.
 */
public class GoogleMapsIssueEvent {
}
