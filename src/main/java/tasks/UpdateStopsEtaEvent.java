package tasks;

/**
 * Posted by the heartbeat after it moved the ETAs of the stop points; the map screen refreshes the
 * first stop card.
 */
public class UpdateStopsEtaEvent {
}
