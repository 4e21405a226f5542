/*
 * A login outcome event in which uuid, error type, error code and message are all nullable.
 */
package via.driver.analytics.event

import via.driver.model.error.ErrorType

data class LoginResult(val isSuccess: Boolean, val uuid: String?, val errorType: ErrorType?, val errorCode: Int?, val errorMessage: String?) : BaseAnalyticsEvent()
