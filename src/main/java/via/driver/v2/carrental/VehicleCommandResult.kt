package via.driver.v2.carrental

/** Outcome of a vehicle command (unlock, lock, ignition) sent during an active rental. */
enum class VehicleCommandResult {
    UnlockSucceeded,
    UnlockFailed,
    LockSucceeded,
    LockFailed,
    IgnitionEnabled,
    IgnitionFailed
}
