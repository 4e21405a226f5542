package mapevents;

/**
 * Posted on the app event bus when the map view did not report ready in time; the map screen
 * then starts the initialisation again.
 */
public class MapInitErrorEvent {
}
