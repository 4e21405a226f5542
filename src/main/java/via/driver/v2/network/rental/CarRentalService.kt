/*
 * Implements ICarRentalApi on top of BaseNetworkClient. Each method builds the matching Call from
 * the inherited service, wraps it with the caller's ViaCallback in a request class for that
 * endpoint, and passes the result to sendRequest. No method returns a result, so outcomes reach
 * the caller only through the callback. The Call is only created here, and a Retrofit Call does no
 * network work until it is executed or enqueued.
 */
package via.driver.v2.network.rental

import javax.inject.Inject
import javax.inject.Named

import via.driver.network.BaseNetworkClient
import via.driver.network.ViaCallback

/**
 * The base URL is whatever the injection graph binds to the name rentalUrl, and it is handed
 * straight to BaseNetworkClient.
 */
class CarRentalService @Inject constructor(@Named("rentalUrl") url: String) :
    BaseNetworkClient<CarRentalApi>(url), ICarRentalApi {

    override fun startRental(body: StartRentalRequestBody, callback: ViaCallback<RentalResponse>) {
        // service is nullable, so the wrapper may get a null Call. Every method here passes
        // that through to sendRequest unchecked.
        sendRequest(StartRentalRequest(service?.startRental(body), callback))
    }

    override fun endRental(body: EndRentalRequestBody, callback: ViaCallback<RentalResponse>) {
        sendRequest(EndRentalRequest(service?.endRental(body), callback))
    }

    /**
     * This lookup and getLatestRental share GetRentalRequest, because both endpoints answer with
     * GetRentalResponse.
     */
    override fun getRentalByVanId(tenantId: String, cityId: String, driverId: String, licensePlate: String, callback: ViaCallback<GetRentalResponse>) {
        sendRequest(GetRentalRequest(service?.getRentalByVanId(tenantId, cityId, driverId, licensePlate), callback))
    }

    /**
     * The latest rental is read from the GetRental endpoint, which takes no license plate.
     */
    override fun getLatestRental(tenantId: String, cityId: String, driverId: String, callback: ViaCallback<GetRentalResponse>) {
        sendRequest(GetRentalRequest(service?.getRental(tenantId, cityId, driverId), callback))
    }

    override fun enableIgnition(body: EnableIgnitionRequestBody, callback: ViaCallback<RentalResponse>) {
        sendRequest(EnableIgnitionRequest(service?.enableIgnition(body), callback))
    }

    override fun lockVehicle(body: LockVehicleRequestBody, callback: ViaCallback<RentalResponse>) {
        sendRequest(LockVehicleRequest(service?.lockVehicle(body), callback))
    }

    override fun unlockVehicle(body: UnlockVehicleRequestBody, callback: ViaCallback<RentalResponse>) {
        sendRequest(UnlockVehicleRequest(service?.unlockVehicle(body), callback))
    }

    /**
     * Create-rental, lock, unlock and ignition all reply with RentalResponse, but each one goes
     * through its own request class.
     */
    override fun createRental(body: CreateRentalRequestBody, callback: ViaCallback<RentalResponse>) {
        sendRequest(CreateRentalRequest(service?.createRental(body), callback))
    }

    override fun createVirtualKey(body: CreateVirtualKeyRequestBody, callback: ViaCallback<CreateVirtualKeyResponse>) {
        sendRequest(CreateVirtualKeyRequest(service?.createVirtualKey(body), callback))
    }

    override fun createClientDevice(body: CreateClientDeviceRequestBody, callback: ViaCallback<CreateClientDeviceResponse>) {
        sendRequest(CreateClientDeviceRequest(service?.createClientDevice(body), callback))
    }

    override fun getInspectionUrls(body: RentalBaseRequestBody, callback: ViaCallback<InspectionUrlsResponse>) {
        sendRequest(InspectionUrlsRequest(service?.getInspectionUrls(body), callback))
    }

    override fun completeInspection(body: RentalBaseRequestBody, callback: ViaCallback<RentalResponse>) {
        sendRequest(CompleteInspectionRequest(service?.completeInspection(body), callback))
    }

    /**
     * Sends to the SetWebviewStatus path, even though the method has a different name.
     */
    override fun setInspectionFlowStatus(body: InspectionFlowStatusRequestBody, callback: ViaCallback<RentalResponse>) {
        sendRequest(InspectionFlowStatusRequest(service?.setInspectionFlowStatus(body), callback))
    }
}
