package via.driver.v2.shift

/**
 * Kind of start-shift error that an error dialog shows. Each kind is a data-free singleton, so
 * equality is identity.
 */
sealed class StartShiftErrorType {
    object Plate : StartShiftErrorType()
    object Line : StartShiftErrorType()
    object General : StartShiftErrorType()
    object MissingPlate : StartShiftErrorType()
}
