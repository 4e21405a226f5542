/*
 * Lists the two update dialog modes, each pairing title and content string resources with whether
 * the user may dismiss the dialog. resolveUpdateType in InAppUpdateViewModel picks BlockingState
 * when the config's shouldBlock is set and ReminderState otherwise.
 */
package via.driver.v2.forceupdate

import androidx.annotation.StringRes
import via.driver.R

sealed class UpdateDialogState(
    @param:StringRes val titleRes: Int,
    @param:StringRes val contentRes: Int,
    val canUserDismiss: Boolean,
) {
    object ReminderState : UpdateDialogState(
        titleRes = R.string.in_app_update_dialog_title,
        contentRes = R.string.in_app_update_dialog_content,
        canUserDismiss = true,
    )

    /**
     * The only mode the user cannot dismiss; it matches an IMMEDIATE update.
     */
    object BlockingState : UpdateDialogState(
        titleRes = R.string.in_app_block_update_dialog_title,
        contentRes = R.string.in_app_block_update_dialog_content,
        canUserDismiss = false,
    )
}
