/*
 * Supplies CarRentalService by reading a URL string from the injected provider on each get() and
 * passing it to CarRentalModule. A null result fails Preconditions.checkNotNullFromProvides. No
 * instance is cached, so every get() goes through the module.
 */
package via.driver.general;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import via.driver.v2.network.rental.CarRentalService;

public final class CarRentalServiceProvider implements Provider {
   private final Provider urlProvider;

   public CarRentalServiceProvider(Provider urlProvider) {
      this.urlProvider = urlProvider;
   }

   public CarRentalService get() {
      return provideCarRentalService((String) this.urlProvider.get());
   }

   public static CarRentalService provideCarRentalService(String url) {
      return Preconditions.checkNotNullFromProvides(CarRentalModule.INSTANCE.provideCarRentalService(url));
   }
}
