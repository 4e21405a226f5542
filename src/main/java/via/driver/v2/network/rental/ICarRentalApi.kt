/*
 * Declares the rental operations as asynchronous calls: each takes a body or lookup keys, plus a
 * ViaCallback typed to its reply, so results arrive through the callback and never as a return
 * value. Most actions share RentalResponse, the two lookups share GetRentalResponse, and the
 * client-device, inspection-URL and virtual-key calls each have their own reply type.
 */
package via.driver.v2.network.rental

import via.driver.network.ViaCallback

interface ICarRentalApi {
    fun createClientDevice(body: CreateClientDeviceRequestBody, callback: ViaCallback<CreateClientDeviceResponse>)
    fun getInspectionUrls(body: RentalBaseRequestBody, callback: ViaCallback<InspectionUrlsResponse>)
    fun startRental(body: StartRentalRequestBody, callback: ViaCallback<RentalResponse>)
    /**
     * Keys the lookup by tenant, city, driver and plate; getLatestRental takes the same keys
     * without the plate.
     */
    fun getRentalByVanId(tenantId: String, cityId: String, driverId: String, licensePlate: String, callback: ViaCallback<GetRentalResponse>)
    fun getLatestRental(tenantId: String, cityId: String, driverId: String, callback: ViaCallback<GetRentalResponse>)
    fun endRental(body: EndRentalRequestBody, callback: ViaCallback<RentalResponse>)
    fun unlockVehicle(body: UnlockVehicleRequestBody, callback: ViaCallback<RentalResponse>)
    fun lockVehicle(body: LockVehicleRequestBody, callback: ViaCallback<RentalResponse>)
    fun createRental(body: CreateRentalRequestBody, callback: ViaCallback<RentalResponse>)
    fun setInspectionFlowStatus(body: InspectionFlowStatusRequestBody, callback: ViaCallback<RentalResponse>)
    /**
     * Takes the generic RentalBaseRequestBody, as getInspectionUrls does, rather than a dedicated
     * subclass.
     */
    fun completeInspection(body: RentalBaseRequestBody, callback: ViaCallback<RentalResponse>)
    fun enableIgnition(body: EnableIgnitionRequestBody, callback: ViaCallback<RentalResponse>)
    fun createVirtualKey(body: CreateVirtualKeyRequestBody, callback: ViaCallback<CreateVirtualKeyResponse>)
}
