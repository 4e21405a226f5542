package autologout;

import config.AutoLogoutConfig;

/**
 * Provides the configuration of AutoLogoutViewModel, read from the city config each time it is asked for.
 */
public final class AutoLogoutModule {

    public AutoLogoutConfig provideAutoLogoutConfig() {
        return new AutoLogoutConfig();
    }
}
