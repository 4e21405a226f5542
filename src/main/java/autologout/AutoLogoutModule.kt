package autologout

import config.AutoLogoutConfig

/**
 * Module object of the view-model component. createConfig() builds a new AutoLogoutConfig,
 * whose defaults are read from the current city config at that moment.
 */
class AutoLogoutModule {
    fun createConfig() = AutoLogoutConfig()
}
