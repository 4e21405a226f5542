/*
 * Reports an SMS retriever status, and error stays null unless a caller passes one.
 */
package via.driver.analytics.event

data class LoginAutoFillSmsRetrieverStatusChanged(val status: SmsRetrieverStatus, val error: String? = null) : BaseAnalyticsEvent()
