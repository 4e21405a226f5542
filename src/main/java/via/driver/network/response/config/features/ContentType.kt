/*
 * Declares two fixed content kinds with no fields or behaviour.
 */
package via.driver.network.response.config.features

enum class ContentType {
    EXTRA_GEO_INFO,
    ARRIVA_CODES
}
