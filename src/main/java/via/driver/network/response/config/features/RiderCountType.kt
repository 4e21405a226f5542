/*
 * Lists the rider types that RiderCountMode offers, and both are in its default list.
 */
package via.driver.network.response.config.features

enum class RiderCountType {
    REGULAR,
    WAV,
}
