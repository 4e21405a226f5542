package heartbeat;

/**
 * Key of HeartbeatViewModel in the view-model key set of the activity component.
 */
public final class HeartbeatViewModelKeyProvider {
    public static String provide() {
        // Fully qualified name of HeartbeatViewModel; update it if that class moves.
        return "via.driver.v2.heartbeat.HeartbeatViewModel";
    }
}
