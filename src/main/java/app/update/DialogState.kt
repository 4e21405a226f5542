package app.update

import androidx.annotation.StringRes

/**
 * Content of the in-app update dialog: its texts, the label of its action button and what that
 * button does.
 */
data class DialogState(
    val title: String,
    val content: String,
    @StringRes val actionButton: Int,
    val action: DialogAction
) {
    /** Only the install-or-quit dialog offers the second (quit) button. */
    val isShowLater: Boolean
        get() = action == DialogAction.INSTALL_OR_QUIT
}
