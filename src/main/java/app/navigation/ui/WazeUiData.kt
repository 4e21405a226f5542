/*
 * Button visibility is fixed, but isAutoWazeEnabled is a var, so mutating it changes equality and
 * hashing.
 */
package app.navigation.ui

data class WazeUiData(
    val isButtonVisible: Boolean,
    var isAutoWazeEnabled: Boolean
)
