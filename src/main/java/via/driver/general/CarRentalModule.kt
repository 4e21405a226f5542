/*
 * Builds the car rental service client from the base URL injected under the name rentalUrl.
 */
package via.driver.general

import javax.inject.Named
import via.driver.v2.network.rental.CarRentalService

object CarRentalModule {
    fun provideCarRentalService(@Named("rentalUrl") baseUrl: String): CarRentalService {
        return CarRentalService(baseUrl)
    }
}
