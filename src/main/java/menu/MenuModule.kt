package menu

import app.menu.ui.MenuFeatureFlags

/**
 * Module object of the view-model component. createConfig() builds a new MenuFeatureFlags,
 * whose defaults are read from the current city config at that moment.
 */
class MenuModule {
    fun createConfig() = MenuFeatureFlags()
}
