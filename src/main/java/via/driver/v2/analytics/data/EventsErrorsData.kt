/*
 * Holds one event error reported by the validator. The event name and device OS are required; the
 * version, user state, city and error details may be null.
 */
package via.driver.v2.analytics.data

import via.driver.model.BaseModel

data class EventsErrorsData(
    val device_os: String,
    val event_name: String,
    val project_name: String?,
    val timestamp: String?,
    val responseError: String?,
    val payloadErrorMessage: String?,
    val userState: String?,
    val deviceOsVersion: String?,
    val configVersion: String?,
    val majorVersion: String?,
    val minorVersion: String?,
    val payloadErrorType: String?,
    val responseErrorMessage: String?,
    val cityId: String?,
) : BaseModel()
