package app.update

/**
 * Progress of a downloaded app update, as the update screens show it.
 */
enum class InstallStatus {
    DOWNLOADING,
    DOWNLOADED
}
