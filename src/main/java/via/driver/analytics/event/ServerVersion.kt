package via.driver.analytics.event

/**
 * Server API versions, each with the label string reported in analytics.
 */
enum class ServerVersion(val analyticsRes: String) {
    V1("V1"), V2("V2")
}
