/*
 * Immutable pair of a tasks id and a navigation id.
 */
package via.driver.v2.model.plan

data class ExecutionPlan(
    val tasksId: String,
    val navigationId: String
)
