package app.plan.changes

/**
 * Represents events that may occur during plan management or execution.
 */
enum class PlanEventType {
    /**
     * The enum carries no data, only which kind of event occurred.
     */
    NEW_ROUTE,
    CURRENT_STOP_POINT_CHANGED,
    IDLE,
    COMPLETED
}
