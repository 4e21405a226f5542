package via.driver.v2.datatracking

import via.driver.network.BaseError
import via.driver.v2.network.account.ConsentStatus

/**
 * This class represents the state of the consent status update
 */
sealed class ConsentUpdateState {
    /**
     * Error state
     */
    data class Error(val consentStatus: ConsentStatus, val error: BaseError) :
        ConsentUpdateState()

    /**
     * Loading state
     */
    object LoadingState : ConsentUpdateState()

    /**
     * Success state
     */
    data class Success(val consentStatus: ConsentStatus) : ConsentUpdateState()
}
