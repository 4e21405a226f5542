package route;

/**
 * Posted by the heartbeat when the rider map of the route became empty; the map screen clears its
 * tasks.
 */
public class ClearTasksEvent {
}
