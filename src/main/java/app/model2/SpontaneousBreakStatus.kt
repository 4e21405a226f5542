/*
 * Enumerates four spontaneous break states: available, pending, success and failure.
 */
package app.model2

enum class SpontaneousBreakStatus {
    AVAILABLE,
    PENDING,
    SUCCESS,
    FAILURE
}
