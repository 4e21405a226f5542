/*
 * Lists three consent types; DataTracking enables all three by default.
 */
package via.driver.network.response.config.features

enum class DataTrackingConsentType {
    ESSENTIAL, ANALYTICS, MARKETING
}
