package switchshift;

import autoswitch.AutoSwitchConfig;
import dagger.internal.Preconditions;

/**
 * The AutoSwitchConfig that AutoSwitchShiftModule provides, checked as Dagger checks a provided value.
 */
public final class AutoSwitchShiftConfigFactory {

    private AutoSwitchShiftConfigFactory() {
    }

    public static AutoSwitchConfig create(AutoSwitchShiftModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideAutoSwitchConfig());
    }
}
