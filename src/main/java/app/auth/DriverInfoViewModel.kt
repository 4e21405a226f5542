package app.auth

import android.app.Application
import android.util.Base64
import app.common.AnalyticsTracker
import app.sheets.getDriverInfo
import app.sheets.saveDriverInfo
import json.GsonProvider
import app.session.DriverSession
import com.google.gson.annotations.SerializedName
import via.driver.network.BaseError
import via.driver.network.ViaCallback
import via.driver.ui.fragment.auth.AuthNetworkSource
import via.driver.ui.fragment.auth.AuthenticationManager
import via.driver.ui.fragment.auth.BaseLoginViewModel
import via.driver.v2.network.account.DriverInfoUiData
import via.driver.v2.network.account.GetDriverInfoResponse

class DriverInfoViewModel(
    application: Application,
    private val repository: AuthNetworkSource
) : BaseLoginViewModel(application, repository) {

    /**
     * If the provided driver ID is non-null, persist it as the driver info.
     */
    private fun saveDriverInfo(driverId: String?) {
        if (driverId != null) {
            context.saveDriverInfo(DriverInfoUiData(driverId))
        }
    }

    /**
     * Calls the `GetDriverInfo` API. On success, saves the driver info from the response and updates the consent
     * status. On failure, retains the existing driver info if available, otherwise stores the fallback `driverId`.
     *
     * @param driverId Fallback driver ID, if available.
     */
    private fun fetchDriverInfo(driverId: String?) {
        authRepository.fetchDriverInfo(object : ViaCallback<GetDriverInfoResponse> {
            override fun onSuccess(response: GetDriverInfoResponse) {
                context.saveDriverInfo(buildDriverInfo(response, driverId))
                response.consentStatus?.let { status ->
                    AnalyticsTracker.getInstance().updateConsent(status)
                }
                // Registered only after the info and consent are saved, so later auth steps see
                // them.
                registerAuthListener()
            }

            override fun onError(err: BaseError?) {
                // A record stored earlier is kept. The bare fallback ID is written only when
                // nothing is stored yet.
                if (context.getDriverInfo() == null) {
                    saveDriverInfo(driverId)
                }
                // Both outcomes register the auth listener, so the flow goes on whether or not the
                // fetch succeeded.
                registerAuthListener()
            }
        })
    }

    /**
     * Maps a `GetDriverInfoResponse` to a `DriverInfoUiData` instance. If the response's origin ID is null, uses the
     * provided `driverId` as fallback.
     *
     * @param data The driver info response from the network.
     * @param driverId Fallback ID, if available.
     * @return A `DriverInfoUiData` instance containing driver details.
     */
    private fun buildDriverInfo(data: GetDriverInfoResponse, driverId: String?): DriverInfoUiData {
        // originId from the response wins over the fallback ID. All other fields come only from
        // the response.
        return DriverInfoUiData(
            id = data.originId ?: driverId,
            firstName = data.firstName,
            lastName = data.lastName,
            displayName = data.displayName,
            phoneNumber = data.phoneNumber,
            consentStatus = data.consentStatus
        )
    }

    /**
     * Decodes the payload from the JWT token stored in the authenticator and reads the "custom:driver_id" claim to get
     * the driver ID.
     *
     * @return driver ID as `String?` or null on error and when not available.
     */
    private fun readDriverIdFromToken(): String? {
        val token = AuthenticationManager.instance.getConfigAuthenticator()?.token ?: return null

        var driverId: String? = null
        try {
            // A JWT is header.payload.signature, so index 1 is the payload. A token without a dot
            // throws here, is caught, and null is returned.
            val payloadBase64 = token.split("\\.".toRegex()).toTypedArray()[1]
            val decodedBytes = Base64.decode(payloadBase64, Base64.URL_SAFE)
            val decodedPayload = String(decodedBytes)

            // Only the custom:driver_id claim is read. If the claim is missing, driverId stays
            // null.
            val json = GsonProvider.getGson().fromJson(decodedPayload, DriverIdClaims::class.java)
            driverId = json.driverId
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return driverId
    }

    /**
     * If the user is authenticated or signed in, determines the driver ID and fetches the driver info; otherwise
     * registers the auth listener.
     */
    private fun ensureSessionValid() {
        if (AuthenticationManager.instance.isAuthenticated || AuthenticationManager.instance.isSessionActive) {
            val driverId = when (DriverSession.isPending()) {
                true -> {
                    // A pending session ends the current authentication. Its pending ID then
                    // becomes the fallback for the fetch.
                    AuthenticationManager.instance.logout()
                    DriverSession.pendingId()
                }
                false -> {
                    // if no pending session expect that we have a valid session and fetch driver from that
                    readDriverIdFromToken()
                }
            }
            fetchDriverInfo(driverId)
        } else {
            registerAuthListener()
        }
    }

    /**
     * Reads the driver ID from the stored driver info, or uses "0" if none is available, and passes it on as a
     * successful login.
     */
    private fun restoreDriverId() {
        // With no stored info, login still goes ahead with the literal ID "0".
        val id = context.getDriverInfo()?.id ?: "0"
        onLoginSuccess(id)
    }

    override fun onLoginComplete() {
        // This re-runs the session check, which can start a network call, before the completion
        // event is posted.
        onProgressChanged(withDriverInfo = false)
        refreshEvent.postNullValue()
    }

    override fun onAuthError(error: BaseError?) {
        // An auth error is still reported as a login success, using the stored or default ID.
        restoreDriverId()
    }

    override fun onProgressChanged(withDriverInfo: Boolean) {
        // Processing is marked before the session check, which may end in a network call.
        setProcessing(true)
        ensureSessionValid()
    }

    /**
     * Gson target for the token payload. The claim name contains a colon, so it needs an explicit
     * serialized name.
     */
    private class DriverIdClaims {
        @SerializedName("custom:driver_id")
        val driverId: String? = null
    }
}
