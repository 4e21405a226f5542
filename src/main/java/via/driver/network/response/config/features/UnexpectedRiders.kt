/*
 * Holds unexpected-rider settings; by default the feature and its dialog are off, while the
 * confirmation and prompt-reduction flags are on.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class UnexpectedRiders(
    val enabled: Boolean = false,

    val showUnexpectedRideDialog: Boolean = false,

    val useLogicToReduceDialogPrompt: Boolean = true,

    val autofillUnexpectedTaskTypePeriodInSeconds: Int = 120,

    val showUnexpectedRideConfirmationDialog: Boolean = true
) : BaseModel()
