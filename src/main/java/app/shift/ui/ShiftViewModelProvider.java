package app.shift.ui;

import javax.inject.Provider;

import util.ClassNameEncoder;

public final class ShiftViewModelProvider implements Provider<ShiftViewModelConfig> {
    /**
     * Builds the config from the factory and passes it through ClassNameEncoder.checkNotNull.
     */
    public static ShiftViewModelConfig provide(ShiftFeaturesFactory factory) {
        return ClassNameEncoder.checkNotNull(factory.create());
    }
}
