package snapper;

import snapping.SnapperConfig;

/**
 * Provides the configuration of SnapperViewModel, read from the city config each time it is asked for.
 */
public final class SnapperModule {

    public SnapperConfig provideSnapperConfig() {
        return new SnapperConfig();
    }
}
