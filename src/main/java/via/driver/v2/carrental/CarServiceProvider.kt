/*
 * A factory that builds a new KaasRentalProvider on each call from the application and the view
 * model's repository.
 */
package via.driver.v2.carrental

import android.app.Application
import app.rental.KaasRentalProvider

internal class CarServiceProvider(
    private val application: Application,
    private val model: CarRentalViewModel,
) : () -> KaasRentalProvider {

    override fun invoke(): KaasRentalProvider =
        KaasRentalProvider(application, model.repository)
}
