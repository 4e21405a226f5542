package via.driver.v2.stops

/**
 * An extension property for [StopTask.BreakTask2] that returns `true` if the task exists and has no state, `false` otherwise.
 */
val StopTask.BreakTask2?.isPresentAndActive: Boolean
    get() = this != null && this.hasNoState()
