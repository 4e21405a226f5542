package snapper;

import dagger.internal.Preconditions;

import snapping.SnapperConfig;

/**
 * The SnapperConfig that SnapperModule provides, checked as Dagger checks a provided value.
 */
public final class SnapperConfigFactory {

    private SnapperConfigFactory() {
    }

    public static SnapperConfig create(SnapperModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideSnapperConfig());
    }
}
