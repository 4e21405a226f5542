package menu;

import app.menu.ui.MenuFeatureFlags;
import dagger.internal.Preconditions;

/**
 * The MenuFeatureFlags that MenuModule provides, checked as Dagger checks a provided value.
 */
public final class MenuConfigFactory {

    private MenuConfigFactory() {
    }

    public static MenuFeatureFlags create(MenuModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideMenuFeatureFlags());
    }
}
