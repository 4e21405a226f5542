/*
 * Marks whether a plan came from an internal or external source.
 */
package app.plan.changes

enum class PlanSource {
    INTERNAL, EXTERNAL
}
