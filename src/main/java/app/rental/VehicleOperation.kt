/*
 * Vehicle commands, each carrying its operation name string.
 */
package app.rental

enum class VehicleOperation(val operationName: String) {
    LOCK("lock"),
    UNLOCK("unlock"),
    ENABLE_IGNITION("enableIgnition"),
    UNLOCK_AND_ENABLE_IGNITION("unlockAndEnableIgnition")
}
