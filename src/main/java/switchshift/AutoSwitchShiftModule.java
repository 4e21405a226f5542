package switchshift;

import autoswitch.AutoSwitchConfig;

/**
 * Provides the configuration of AutoSwitchShiftViewModel, read from the city config each time it is asked for.
 */
public final class AutoSwitchShiftModule {

    public AutoSwitchConfig provideAutoSwitchConfig() {
        return new AutoSwitchConfig();
    }
}
