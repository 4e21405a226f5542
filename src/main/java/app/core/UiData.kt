package app.core

/**
 * Texts of the launch screen while it asks for location: a title, a subtitle and the label of its
 * button. Any of them may be missing.
 */
data class UiData(
    val title: String?,
    val subtitle: String?,
    val buttonText: String?,
)
