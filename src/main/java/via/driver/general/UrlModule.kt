/*
 * Resolves service base URLs from the app config store. When silent mode is available, analytics
 * and logs use fixed development endpoints instead.
 */
package via.driver.general

import app.settings.AppConfig
import javax.inject.Named

class UrlModule {

    @Named("analyticsUrl")
    fun provideAnalyticsUrl(): String = if (AppConfig.getInstance().isSilentModeAvailable) {
        "https://int.us1.dev.mobility.example/nde"
    } else {
        val shortRegion = ViaDriverApp.getConfigStore().getConfig().features.login.cognito.shortRegion
        String.format("https://%s.mobility.example/nde/", shortRegion)
    }

    @Named("liveUrl")
    fun provideLiveUrl(): String {
        return ViaDriverApp.getConfigStore().getConfig().base.liveUrl
    }

    @Named("logsUrl")
    fun provideLogsUrl(): String {
        val shortRegion = ViaDriverApp.getConfigStore().getConfig().features.login.cognito.shortRegion

        // The region is read before the silent-mode check, so the config is read in both branches.
        return if (AppConfig.getInstance().isSilentModeAvailable) {
            "https://presign-api.example/dev/pre_sign_url"
        } else {
            String.format("https://%s.mobility.example/nde/caregiver/pre_sign_url", shortRegion)
        }

    }

    @Named("rentalUrl")
    fun provideRentalUrl(): String {
        var baseUrl = ViaDriverApp.getConfigStore().getConfig().base.driverGatewayBaseUrl
        // Uses liveUrl when the gateway URL is empty or the config is V2. Otherwise the gateway
        // URL is returned unchanged.
        if (baseUrl.isEmpty() || ViaDriverApp.getConfigStore().getConfig().isV2) {
            baseUrl = ViaDriverApp.getConfigStore().getConfig().base.liveUrl
        }
        return baseUrl
    }
}
