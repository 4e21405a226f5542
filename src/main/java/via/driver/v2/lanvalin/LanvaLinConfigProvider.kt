/*
 * Builds the feature settings from the Sentry enabled flag in the app's config store.
 */
package via.driver.v2.lanvalin

import via.driver.general.ViaDriverApp

class LanvaLinConfigProvider {

    fun createConfig(): LanvaLinConfig {
        return LanvaLinConfig(ViaDriverApp.getConfigStore().getConfig().tools.sentry.enabled)
    }
}
