/*
 * Holds Cognito sign-in settings with a default for every field, so absent values fall back to
 * empty strings, zero, false or fixed timer lengths; shortRegion is derived from userPoolRegion on
 * each read.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class Cognito(
    val clientId: String = "",
    val secretlessClientId: String = "",
    val clientSecret: String = "",
    val userPoolId: String = "",
    val userPoolRegion: String = "",
    val domain: String = "",
    val mfaCodeSupportOptions: Array<String> = emptyArray(),
    val mfaCodeWaitTime: Int = 0,
    val codeRequestSupportUrl: String = "",
    val useCustomAuthEndpoint: Boolean = false,
    val displayCountdownTimer: Boolean = false,
    val timerLengthInSeconds: Long = 180,
    val showNewTempPasswordRequiredDialog: Boolean = false,
    val timerChangesColorSecondsBeforeEnd: Long = 30,
    val showDialogWhenSessionExpires: Boolean = false
) : BaseModel() {

    // Joins the first and last parts of a hyphenated region
    val shortRegion: String get() =
        if (userPoolRegion.contains("-")) {
            // For example "eu-west-1" splits into three parts and yields "eu1"; any middle parts
            // are dropped.
            val list = userPoolRegion.split("-")
            "${list.first()}${list.last()}"
        } else {
            // Without a hyphen, including an empty region, the value is returned unchanged.
            userPoolRegion
        }
}
