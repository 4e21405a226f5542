/*
 * Supplies singleton instances of the payment validator, the location history store and the plan
 * repository. The plan repository gets the injected location store together with the network
 * manager's plan service.
 */
package via.driver.general

import javax.inject.Singleton
import location.LocationHistoryStore
import payment.validator.MasabiPaymentValidator
import payment.validator.PaymentValidator
import payment.validator.TelexisPaymentValidator
import via.driver.network.response.config.features.PaymentMethodType
import via.driver.v2.plan.PlanAndRouteRepository

object ServiceModule {

    @Singleton
    fun providePaymentValidator(): PaymentValidator? {
        val paymentMethods = ViaDriverApp
                .getConfigStore()
                .getConfig()
                .features
                .tasksList
                .paymentMethods
                .paymentOnBoardMethods.map { it.paymentMethod }
        // Config order picks the validator: the first Masabi or Telexis entry returns at once and
        // later entries are ignored, so [TELEXIS, MASABI] yields a Telexis validator.
        for (paymentType in paymentMethods) {
            when (paymentType) {
                PaymentMethodType.MASABI_VALIDATOR -> return MasabiPaymentValidator(ViaDriverApp.getNetworkManager().masabiConfigService())
                PaymentMethodType.TELEXIS_VALIDATOR -> return TelexisPaymentValidator(ViaDriverApp.getNetworkManager().telexisService())
                else -> continue
            }
        }
        // Null when no listed method is a validator type, and also when the list is empty.
        return null
    }

    @Singleton
    fun provideLocationRepository() = LocationHistoryStore()

    @Singleton
    fun providePlanRepository(locationRepository: LocationHistoryStore) = PlanAndRouteRepository(ViaDriverApp.getNetworkManager().plan(), locationRepository)
}
