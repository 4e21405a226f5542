/*
 * Records a failed request's response code, error type and message, path, both URLs and request
 * id, under the default consent type.
 */
package via.driver.analytics.event

data class NetworkError(
    private val responseCode: Int,
    private val errorType: String,
    private val errorMessage: String,
    private val reqPath: String,
    private val baseUrl: String,
    private val url: String,
    private val requestId: String
) : BaseAnalyticsEvent()
