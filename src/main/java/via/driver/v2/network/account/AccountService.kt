package via.driver.v2.network.account

import javax.inject.Inject
import javax.inject.Named
import via.driver.network.BaseNetworkClient
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback

class AccountService @Inject constructor(
    @Named("liveUrl") url: String
) : BaseNetworkClient<AccountApi>(url),
    IAccountApi {

    override fun getDriverInfoRequest(callback: ViaCallback<GetDriverInfoResponse>) {
        // service can yield null; the request is then still sent, carrying a null Call
        // instead of being skipped.
        sendRequest(GetDriverInfoRequest(service?.getDriverInfoRequest(), callback))
    }

    override fun setDriverInfo(
        body: SetDriverInfoRequestBody,
        callback: ViaCallback<ViaBaseResponse>
    ) {
        sendRequest(SetDriverInfoRequest(service?.setDriverInfo(body), callback))
    }
}
