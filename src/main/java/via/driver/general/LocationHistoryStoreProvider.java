/*
 * Supplies a LocationHistoryStore on each get() through the static provider method. The result
 * passes Preconditions.checkNotNullFromProvides, which throws on a null value rather than
 * returning it.
 */
package via.driver.general;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import location.LocationHistoryStore;

public final class LocationHistoryStoreProvider implements Provider {
   public LocationHistoryStore get() {
      return provideLocationHistoryStore();
   }

   /**
    * Takes no dependencies and delegates to ServiceModule.INSTANCE on every call.
    */
   public static LocationHistoryStore provideLocationHistoryStore() {
      return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideLocationRepository());
   }
}
