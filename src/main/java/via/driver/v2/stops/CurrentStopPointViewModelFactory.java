/*
 * Returns the default UpcomingStopsViewModelConfig built by a StopPointUiDataFactory, throwing
 * NullPointerException if it is null; the Provider get() always throws instead.
 */
package via.driver.v2.stops;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class CurrentStopPointViewModelFactory implements Provider {
    public static UpcomingStopsViewModelConfig createViewModel(StopPointUiDataFactory stopPointUiDataFactory) {
        return Preconditions.checkNotNullFromProvides(stopPointUiDataFactory.createDefault());
    }

    // Instances hold no factory; use createViewModel instead.
    @Override
    public Object get() {
        throw new UnsupportedOperationException();
    }
}
