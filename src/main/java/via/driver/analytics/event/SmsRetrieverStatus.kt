/*
 * SMS retriever outcomes: started, failed to start, cancelled after timeout, or retrieved.
 */
package via.driver.analytics.event

enum class SmsRetrieverStatus {
    started,
    failed_to_start,
    cancelled_after_timeout,
    sms_retrieved
}
