package datatracking

import config.ConsentConfig

/**
 * Module object of the view-model component. createConfig() builds a new ConsentConfig,
 * whose defaults are read from the current city config at that moment.
 */
class DataTrackingModule {
    fun createConfig() = ConsentConfig()
}
