package switchshift

import autoswitch.AutoSwitchConfig

/**
 * Module object of the view-model component. createConfig() builds a new AutoSwitchConfig,
 * whose defaults are read from the current city config at that moment.
 */
class AutoSwitchShiftModule {
    fun createConfig() = AutoSwitchConfig()
}
