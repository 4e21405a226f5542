/*
 * Separates plans of stops with tasks from plans of stopless tasks.
 */
package app.plan.changes

enum class PlanType {
    STOPS_WITH_TASKS,
    STOPLESS_TASKS
}
