/*
 * Lists the location sources that Location.provider can select.
 */
package via.driver.network.response.config.features

enum class LocationProvider {
    GOOGLE,
    ITXPT
}
