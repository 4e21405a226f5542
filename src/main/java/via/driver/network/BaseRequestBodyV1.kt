package via.driver.network

import app.common.ClientInfo
import via.driver.general.AppContext
import via.driver.model.auth.WhoAmI
import via.driver.model.clientinfo.ClientDetails
import via.driver.model.clientinfo.ClientState

/**
 * Base body of v1 requests: every request carries the city id and the client details, plus the optional
 * sections asked for through [ExtraReqField].
 */
open class BaseRequestBodyV1(vararg extraReqFields: ExtraReqField?) : BaseRequestBody() {
    private var cityId: Long? = null

    private var clientDetails: ClientDetails? = null

    private var vanId: Long? = null

    private var clientState: ClientState? = null

    protected var whosAsking: WhoAmI? = null

    enum class ExtraReqField {
        WHO_ASKING, CLIENT_STATE, VAN_ID
    }

    /**
     * Public, so callers can run it again to re-read the city id and rebuild the client details.
     */
    fun initMandatoryFields() {
        cityId = AppContext.getConfigAdapter().getCityId()
        clientDetails = ClientInfo.createClientDetails()
        // A body that names the van, sent again, names the van the driver is on now (a plate change sets another).
        vanId = vanId?.let { AppContext.getConfigAdapter().getVanIdString().toLong() }
    }

    /**
     * Mandatory fields are set first, then each requested extra. Null entries are skipped, and a
     * repeated entry only reads the same value again.
     */
    init {
        initMandatoryFields()
        for (field in extraReqFields) {
            when (field) {
                ExtraReqField.WHO_ASKING -> whosAsking = AppContext.getConfigAdapter().getWhoAmI()
                ExtraReqField.CLIENT_STATE -> clientState = ClientInfo.createClientState()
                // The van id is stored as a Long.
                ExtraReqField.VAN_ID -> vanId = AppContext.getConfigAdapter().getVanIdString().toLong()
                null -> {}
            }
        }
    }
}
