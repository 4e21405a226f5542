package app.shift.ui;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ShiftViewModelProvider implements Provider<ShiftViewModelConfig> {
    /**
     * Builds the config from the factory and passes it through Preconditions.checkNotNull.
     */
    public static ShiftViewModelConfig provide(ShiftFeaturesFactory factory) {
        return Preconditions.checkNotNullFromProvides(factory.create());
    }

    @Override
    public ShiftViewModelConfig get() {
        return provide(new ShiftFeaturesFactory());
    }
}
