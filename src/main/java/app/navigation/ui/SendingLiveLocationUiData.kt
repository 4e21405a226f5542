/*
 * Value type holding a visibility flag, plus a nullable line name with its own separate visibility
 * flag.
 */
package app.navigation.ui

data class SendingLiveLocationUiData(
    val isVisible: Boolean,
    val lineName: String?,
    val isLineNameVisible: Boolean
)
