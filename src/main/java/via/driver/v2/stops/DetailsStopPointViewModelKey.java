/*
 * Supplies the DetailsStopPointViewModel class name as a key string, throwing NullPointerException
 * if it is null; get() returns that same string.
 */
package via.driver.v2.stops;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class DetailsStopPointViewModelKey implements Provider {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(DetailsStopPointViewModelName.getClassName());
    }

    @Override
    public Object get() {
        return getKey();
    }
}
