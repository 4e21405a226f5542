package via.driver.v2.carrental

/**
 * isReadyToConnect is true for both Ready and Connected, so a connected state still reports ready.
 */
sealed class ConnectionState(
    val isReadyToConnect: Boolean,
) {
    object NotReady : ConnectionState(false)

    object Stopped : ConnectionState(false)

    object Ready : ConnectionState(true)

    object Connected : ConnectionState(true)
}
