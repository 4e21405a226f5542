package heartbeat

/**
 * Module object of the view-model component. createConfig() builds a new HeartbeatConfig,
 * whose defaults are read from the current city config at that moment.
 */
class HeartbeatModule {
    fun createConfig() = HeartbeatConfig()
}
