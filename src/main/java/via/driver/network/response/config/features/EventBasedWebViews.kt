/*
 * Feature toggle that adds a five-minute refresh interval, a configurator URL and nested web view
 * settings.
 */
package via.driver.network.response.config.features

class EventBasedWebViews : BaseFeatureToggle() {
    var refreshConfiguratorInMinutes = 5
    var webViewsConfiguratorUrl: String = ""
    var eventBasedWebViewsConfiguration: EventBasedWebViewsConfiguration =
        EventBasedWebViewsConfiguration()
}
