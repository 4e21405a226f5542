/*
 * Immutable value carrying everything needed to show one city configuration error dialog.
 */
package app.cityconfig

import app.core.LaunchViewModel

data class CityConfigErrorDialogData(
    val title: String,
    val message: String,
    val dialogType: LaunchViewModel.CityErrorSource,
    val settingsButtonVisible: Boolean
)
