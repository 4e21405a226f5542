package heartbeat;


/**
 * Provides the configuration of HeartbeatViewModel, read from the city config each time it is asked for.
 */
public final class HeartbeatModule {

    public HeartbeatConfig provideHeartbeatConfig() {
        return new HeartbeatConfig();
    }
}
