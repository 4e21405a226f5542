/*
 * Immutable web view trigger settings: disabled by default, with a 180-minute global cooldown,
 * 20-second load timeout, two endpoint URLs and an empty trigger list.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class EventBasedWebViewsConfiguration(
    val enabled: Boolean = false,
    val globalCoolDownInMinutes: Int = 180,
    val loadTriggeredWebViewTimeOutInSeconds: Int = 20,
    val validationLambdaUrl: String =
        "https://api.example/dev/validateUser",
    val reportLambdaUrl: String =
        "https://api.example/dev/reportTriggeredWebView",
    val triggeredWebViews: List<TriggeredWebView> = emptyList()
) : BaseModel()
