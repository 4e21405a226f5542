package via.driver.v2.shift

/**
 * Each state is a data-free singleton, so equality is identity.
 */
sealed class ShiftState2 {
    object Idle : ShiftState2()
    object Active : ShiftState2()
    object Paused : ShiftState2()
    object Finished : ShiftState2()
}
