/*
 * Supplies the UpcomingStopsViewModel class name as a key string, throwing NullPointerException if
 * it is null; get() returns that same string.
 */
package via.driver.v2.stops;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class UpcomingStopsViewModelKey implements Provider {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(UpcomingStopsViewModelName.getClassName());
    }

    @Override
    public Object get() {
        return getKey();
    }
}
