/*
 * Builds the analytics service client from the base URL injected under the name analyticsUrl.
 */
package via.driver.general

import javax.inject.Named
import via.driver.network.viaanalytics.ViaAnalyticsService

object AnalyticsServiceModule {

    fun provideAnalyticsService(@Named("analyticsUrl") baseUrl: String): ViaAnalyticsService {
        return ViaAnalyticsService(baseUrl)
    }
}
