package menu;

import app.menu.ui.MenuFeatureFlags;

/**
 * Provides the configuration of MenuViewModelV2, read from the city config each time it is asked for.
 */
public final class MenuModule {

    public MenuFeatureFlags provideMenuFeatureFlags() {
        return new MenuFeatureFlags();
    }
}
