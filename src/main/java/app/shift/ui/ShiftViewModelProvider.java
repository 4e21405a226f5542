/*
 * Adapts ShiftFeaturesFactory to a Provider: get delegates to the static provide, which builds the
 * config from the factory.
 */
package app.shift.ui;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ShiftViewModelProvider implements Provider<ShiftViewModelConfig> {

    private final ShiftFeaturesFactory factory;

    public ShiftViewModelProvider(ShiftFeaturesFactory factory) {
        this.factory = factory;
    }

    @Override
    public ShiftViewModelConfig get() {
        return provide(factory);
    }
    /**
     * Builds the config from the factory and passes it through Preconditions.checkNotNull.
     */
    public static ShiftViewModelConfig provide(ShiftFeaturesFactory factory) {
        // A null result from create fails the not-null check instead of being returned.
        return Preconditions.checkNotNullFromProvides(factory.create());
    }
}
