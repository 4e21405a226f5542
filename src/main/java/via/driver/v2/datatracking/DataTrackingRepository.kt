/*
 * Tracks the driver's data-tracking consent status. updateConsentStatus sends a new status to the
 * account service, suspends until its callback fires, and publishes LoadingState and then Success
 * or Error through consentFlow. On success the status is kept in memory, saved into the stored
 * driver info and passed to the analytics tracker. getConsentStatus reads the stored driver info,
 * not the in-memory value.
 */
package via.driver.v2.datatracking

import app.common.AnalyticsTracker
import app.sheets.getDriverInfo
import app.sheets.saveDriverInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import via.driver.general.AppContext
import via.driver.network.BaseError
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback
import via.driver.v2.network.account.AccountService
import via.driver.v2.network.account.ConsentStatus
import via.driver.v2.network.account.SetDriverInfoRequestBody

/**
 * Repository used for fetching and updating data
 *
 * @property accountService Account service to make calls
 */
class DataTrackingRepository @Inject constructor(private val accountService: AccountService) {

    /**
     * Stays null until the first update that passes the unchanged-status check.
     */
    private val consentState = MutableStateFlow<ConsentUpdateState?>(null)

    /**
     * Contains the latest changes in the state of [ConsentUpdateState]
     */
    val consentFlow: StateFlow<ConsentUpdateState?> = consentState.asStateFlow()

    /**
     * Last status the server accepted in this instance. It starts as NOT_INITIALIZED, so a request
     * for that value is skipped as unchanged.
     */
    private var consentStatus = ConsentStatus.NOT_INITIALIZED

    /**
     * Get the stored driver info which include consent status
     *
     * @return [ConsentStatus]
     */
    fun getConsentStatus(): ConsentStatus? {
        val context = AppContext.getApp()
        // Returns null when no driver info is stored.
        return context.getDriverInfo()?.consentStatus
    }

    /** Stores the driver info which include consent status */
    private fun storeConsentStatus(status: ConsentStatus) {
        // When no driver info is stored, copy is never reached and null is passed to
        // saveDriverInfo.
        AppContext.getApp().saveDriverInfo(
            AppContext.getApp().getDriverInfo()?.copy(consentStatus = status)
        )
        AnalyticsTracker.getInstance().updateConsent(status)
    }

    /**
     * Update consent status via network call.
     *
     * @param status [ConsentStatus]
     */
    suspend fun updateConsentStatus(status: ConsentStatus) {
        // Repeating the last accepted status sends no request and emits nothing, e.g. a second
        // call with the same status returns here.
        if (status == consentStatus) {
            return
        }
        consentState.value = ConsentUpdateState.LoadingState
        val result = suspendCoroutine<ConsentUpdateState> { continuation ->
            accountService.setDriverInfo(
                body = SetDriverInfoRequestBody(status),
                callback = object : ViaCallback<ViaBaseResponse> {
                    override fun onSuccess(result: ViaBaseResponse) {
                        // Set only on success, so after an error a retry with the same status is
                        // still sent.
                        consentStatus = status
                        storeConsentStatus(status)
                        continuation.resume(ConsentUpdateState.Success(status))
                    }

                    override fun onError(error: BaseError) {
                        Timber.e("update consent status call Failed: $error")
                        continuation.resume(ConsentUpdateState.Error(status, error))
                    }
                }
            )
        }
        // Replaces LoadingState with the outcome once the callback has resumed the coroutine.
        consentState.emit(result)
    }
}
