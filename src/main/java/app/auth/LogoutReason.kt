/*
 * Reasons a session-expired dialog can show, each pairing title and content string resource ids
 * with the string sent in analytics events.
 */
package app.auth

import app.res.ResourceIds2

enum class LogoutReason(
        val titleStringId: Int,
        val contentStringId: Int,
        val analyticsValue: String
) {

    LOGIN_RESTART(
            titleStringId = ResourceIds2.loginRestartTitle,
            contentStringId = ResourceIds2.loginRestartContent,
            analyticsValue = "LOGIN_RESTART"
    ),
    TEMP_PASSWORD_REQUIRED(
            titleStringId = ResourceIds2.tempPasswordRequiredTitle,
            contentStringId = ResourceIds2.tempPasswordRequiredContent,
            analyticsValue = "TEMP_PASSWORD_REQUIRED"
    ),
    /**
     * NONE carries 0 for both string ids, and isSessionExpired treats it as not expired.
     */
    NONE(
            titleStringId = 0,
            contentStringId = 0,
            analyticsValue = "NONE"
    )
}
