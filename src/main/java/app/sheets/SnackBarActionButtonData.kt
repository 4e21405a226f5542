/*
 * Holds a snackbar button's text resource id and the callback it runs.
 */
package app.sheets

import via.driver.model.BaseModel

data class SnackBarActionButtonData(
    val buttonTextResId: Int,
    val onClick: () -> Unit
) : BaseModel()
