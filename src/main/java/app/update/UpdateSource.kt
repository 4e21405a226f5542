package app.update

/**
 * Who asked for the update: the app's own minimum version (VIA) or the Play store (GOOGLE).
 */
enum class UpdateSource {
    VIA,
    GOOGLE
}
