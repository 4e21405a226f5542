package services;

/**
 * Posted when the connection to Google Play services failed; the map screen stops the heartbeat.
 */
public class GoogleServicesErrorEvent {
}
