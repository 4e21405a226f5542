/*
 * Settings for AnalyticsModule.initialize: mParticle credentials, plus the flag and credentials
 * that decide whether Leanplum starts.
 */
package app.analytics

import android.content.Context

data class AnalyticsModuleInput(
    val applicationContext: Context,
    val analyticsProviderAppId: String?,
    val analyticsProviderAppSecret: String?,
    val inAppMassagingEnabled: Boolean,
    val inAppMassagingAppId: String?,
    val inAppMassagingAppKey: String?
)
