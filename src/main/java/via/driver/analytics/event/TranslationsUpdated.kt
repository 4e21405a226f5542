/*
 * Translations-update event with an optional project id and bundle version, using the default
 * consent.
 */
package via.driver.analytics.event

data class TranslationsUpdated(val projectId: String?, val bundleVersion: String?) :
    BaseAnalyticsEvent()
