package app.update

/**
 * What the in-app update dialog's action button does.
 */
enum class DialogAction {
    DOWNLOAD,
    INSTALL,
    INSTALL_OR_QUIT,
    FAILED
}
