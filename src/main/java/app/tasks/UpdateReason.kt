package app.tasks

/**
 * Why a task list was rebuilt: the tasks themselves changed, or the search over them did.
 */
enum class UpdateReason {
    TASKS,
    SEARCH,
}
