package dialogs

import androidx.annotation.DrawableRes

/**
 * A complete-tasks dialog with its message, icon, confirm button text and title, one kind for
 * pickups, drop-offs or both.
 */
sealed class CompleteTasksDialogData(
    val message: String,
    @DrawableRes val iconRes: Int,
    val buttonText: String,
    val title: String,
    analyticsType: String
) : CompleteTasksDialogType(analyticsType) {

    class PickupDialogData(message: String, iconRes: Int, buttonText: String, title: String) :
        CompleteTasksDialogData(message, iconRes, buttonText, title, "pickup")

    class DropoffDialogData(message: String, iconRes: Int, buttonText: String, title: String) :
        CompleteTasksDialogData(message, iconRes, buttonText, title, "dropoff")

    class PickupDropoffDialogData(message: String, iconRes: Int, buttonText: String, title: String) :
        CompleteTasksDialogData(message, iconRes, buttonText, title, "pickup_and_dropoff")
}
