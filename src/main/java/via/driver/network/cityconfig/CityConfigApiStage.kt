package via.driver.network.cityconfig

import app.res.ResourceIds2
import via.driver.general.AppContext

// Stages of the city config API, each with its preference value and base URL resource
enum class CityConfigApiStage(val prefValue: Int, private val url: Int) {
    PROD(ResourceIds2.cityConfigStageProd, ResourceIds2.cityConfigBaseUrlProd),
    DEV(ResourceIds2.cityConfigStageDev, ResourceIds2.cityConfigBaseUrlDev),
    TEST(ResourceIds2.cityConfigStageTest, ResourceIds2.cityConfigBaseUrlTest);

    /**
     * Resolved from resources on each call rather than cached.
     */
    fun getBaseUrl(): String = AppContext.getResources().getString(url)

    companion object {
        // Falls back to PROD when no stage matches the given preference value
        fun getStageByPrefValue(prefValue: String): CityConfigApiStage {
            // prefValue is a string resource id, so the comparison uses its resolved text, never
            // the raw int; the first matching stage in declaration order wins.
            return values().find { AppContext.getResources().getString(it.prefValue) == prefValue } ?: PROD
        }
    }
}
