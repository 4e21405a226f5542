package autologout;

import config.AutoLogoutConfig;
import dagger.internal.Preconditions;

/**
 * The AutoLogoutConfig that AutoLogoutModule provides, checked as Dagger checks a provided value.
 */
public final class AutoLogoutConfigFactory {

    private AutoLogoutConfigFactory() {
    }

    public static AutoLogoutConfig create(AutoLogoutModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideAutoLogoutConfig());
    }
}
