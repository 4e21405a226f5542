package heartbeat;

import dagger.internal.Preconditions;

/**
 * The HeartbeatConfig that HeartbeatModule provides, checked as Dagger checks a provided value.
 */
public final class HeartbeatConfigFactory {

    private HeartbeatConfigFactory() {
    }

    public static HeartbeatConfig create(HeartbeatModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideHeartbeatConfig());
    }
}
