package via.driver.v2.lanvalin

/**
 * Represents the details of a network breadcrumb.
 *
 * @property url The URL of the endpoint
 * @property statusCode The status code
 * @property method The HTTP method (GET, POST, etc)
 */
data class NetworkingDetails(
        val url: String,
        val statusCode: String,
        val method: String
)
