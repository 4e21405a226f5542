package dialogs

/**
 * The complete-tasks dialog shown before leaving a stop. [None] means no dialog; the dialogs with
 * their own text are [CompleteTasksDialogData]. [analyticsType] names the dialog in analytics.
 */
sealed class CompleteTasksDialogType(val analyticsType: String) {
    object None : CompleteTasksDialogType("none")
    object DropoffOnly : CompleteTasksDialogType("dropoff_only")
}
