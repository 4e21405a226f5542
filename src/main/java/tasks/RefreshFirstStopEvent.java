package tasks;

/**
 * Asks the map screen to redraw its first stop card.
 */
public class RefreshFirstStopEvent {
}
