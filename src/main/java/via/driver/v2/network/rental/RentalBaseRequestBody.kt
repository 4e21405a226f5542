/*
 * Base for rental request bodies. It stamps each one with the analytics trace id and the driver,
 * city and tenant identifiers.
 */
package via.driver.v2.network.rental

import via.driver.general.AppContext
import via.driver.general.ViaDriverApp
import via.driver.v2.analytics.data.InShiftAnalyticsData

open class RentalBaseRequestBody {

    /**
     * These initializers run once per construction. A body built before the config or trace id
     * changes keeps the old values.
     */
    val traceId = InShiftAnalyticsData.rentalTraceId
    val driverId = AppContext.getConfigAdapter().getDriverId()
    val cityId: String = ViaDriverApp.getConfigStore().getConfig().getCityId()
    val tenantId: String = ViaDriverApp.getConfigStore().getConfig().base.getTenantId()
}
