package snapper

import snapping.SnapperConfig

/**
 * Module object of the view-model component. createConfig() builds a new SnapperConfig,
 * whose defaults are read from the current city config at that moment.
 */
class SnapperModule {
    fun createConfig() = SnapperConfig()
}
