/*
 * Internal enum of four events, covering a display and a button tap for a banner and for a
 * chooser.
 */
package app.model

internal enum class AnnouncementEvent {
    BANNER_DISPLAY,
    BANNER_BUTTON_TAPPED,
    CHOOSER_DISPLAY,
    CHOOSER_BUTTON_TAPPED,
}
