/*
 * Two font size choices: DEFAULT has ordinal 0, LARGE ordinal 1.
 */
package via.driver.network.response.config.features

enum class FontSize {
DEFAULT, LARGE
}
