package via.driver.general

import app.settings.AppConfig
import javax.inject.Named

class UrlModule {

    @Named("analyticsUrl")
    fun provideAnalyticsUrl(): String = if (AppConfig.getInstance().isSilentModeAvailable) {
        "https://int.us1.dev.mobility.example/nde"
    } else {
        val shortRegion = ViaDriverApp.configStore.getConfig().features.login.cognito.shortRegion
        String.format("https://%s.mobility.example/nde/", shortRegion)
    }

    @Named("liveUrl")
    fun provideLiveUrl(): String {
        return ViaDriverApp.configStore.getConfig().base.liveUrl
    }

    @Named("logsUrl")
    fun provideLogsUrl(): String {
        val shortRegion = ViaDriverApp.configStore.getConfig().features.login.cognito.shortRegion

        return if (AppConfig.getInstance().isSilentModeAvailable) {
            "https://presign-api.example/dev/pre_sign_url"
        } else {
            "https://eu1.mobility.example/nde/caregiver/pre_sign_url"
        }

    }

    @Named("rentalUrl")
    fun provideRentalUrl(): String {
        var baseUrl = ViaDriverApp.configStore.getConfig().base.driverGatewayBaseUrl
        // The live URL is used when no gateway URL is configured or when the config is V2.
        if (baseUrl.isEmpty() || ViaDriverApp.configStore.getConfig().isV2) {
            baseUrl = ViaDriverApp.configStore.getConfig().base.liveUrl
        }
        return baseUrl
    }
}
