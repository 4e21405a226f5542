/*
 * Fixed dialog setups for account deletion; each subclass passes every resource id and button flag
 * through the sealed parent's constructor.
 */
package account

import app.res.ResourceIds2

sealed class ConfirmDialogData(
    val titleResId: Int,
    val messageResId: Int,
    val hasNegativeButton: Boolean,
    val positiveButtonTextRes: Int
) {
    /**
     * First step: asks for confirmation and offers a cancel button.
     */
    class DeleteAccountConfirmDialog : ConfirmDialogData(
        titleResId = ResourceIds2.delete_account_title,
        messageResId = ResourceIds2.delete_account_message,
        hasNegativeButton = true,
        positiveButtonTextRes = ResourceIds2.delete_account_positive
    )

    /**
     * Shown after confirming; it has no negative button, so only the positive action closes it.
     */
    class DeletingAccountDialog : ConfirmDialogData(
        titleResId = ResourceIds2.deleting_account_title,
        messageResId = ResourceIds2.deleting_account_message,
        hasNegativeButton = false,
        positiveButtonTextRes = ResourceIds2.deleting_account_positive
    )
}
