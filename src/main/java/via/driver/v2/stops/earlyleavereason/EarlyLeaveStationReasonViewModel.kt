/*
 * Builds the list of early-leave reasons from the app config when constructed, then lets the
 * driver check exactly one of them. Each tap updates the checked flags, remembers the selection
 * and sets confirmNeeded when the chosen reason is not itself eligible for early leave. Confirming
 * or dismissing logs an analytics event tagged with the stop id and fires closeEvent, so setStopId
 * should be called before logDisplayed, dismiss or confirm or their events carry a null stop.
 */
package via.driver.v2.stops.earlyleavereason

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.StringHelper
import app.earlyleave.EarlyLeaveReasonData
import app.earlyleave.ReasonClickListener
import app.util4.SingleLiveEvent
import javax.inject.Inject
import via.driver.general.ViaAndroidViewModel
import via.driver.general.ViaDriverApp
import via.driver.network.response.config.features.EarlyLeaveStationTolerance
import via.driver.v2.analytics.events.EarlyLeaveStationReasonConfirmed
import via.driver.v2.analytics.events.EarlyLeaveStationReasonDismissed
import via.driver.v2.analytics.events.EarlyLeaveStationReasonDisplayed

class EarlyLeaveStationReasonViewModel @Inject constructor(application: Application) :
    ViaAndroidViewModel(application) {

    /**
     * Stays null until setStopId is called; every logged event reads it at the time of logging.
     */
    private var stopId: String? = null

    val closeEvent = SingleLiveEvent<Boolean>()
    private val _confirmNeeded = MutableLiveData<Boolean>()
    val confirmNeeded: LiveData<Boolean>
        get() = _confirmNeeded
    private val _selectedReason = MutableLiveData<EarlyLeaveReasonData?>()
    val selectedReason: LiveData<EarlyLeaveReasonData?>
        get() = _selectedReason
    private val _confirmedReason = MutableLiveData<EarlyLeaveReasonData?>()
    val confirmedReason: LiveData<EarlyLeaveReasonData?>
        get() = _confirmedReason
    private val _reasons = MutableLiveData<List<EarlyLeaveReasonData>?>()
    val reasons: LiveData<List<EarlyLeaveReasonData>?>
        get() = _reasons

    fun setStopId(stopId: String?) {
        this.stopId = stopId
    }

    val reasonListener: ReasonClickListener =
        object : ReasonClickListener {
            // Tapping B in [A(checked), B] yields [A(unchecked), B(checked)], so at most one
            // reason is checked after any tap.
            override fun onReasonClick(earlyLeaveStationReasonUiData: EarlyLeaveReasonData) {
                _selectedReason.value = earlyLeaveStationReasonUiData
                // Checks the tapped reason and unchecks any other checked one
                val reasonsList = _reasons
                // Matching is by equality with the tapped item, not by reasonId; if the reasons
                // list was never set, newList is null and the list stays null.
                val newList = reasonsList.value?.map {
                    when {
                        earlyLeaveStationReasonUiData == it -> it.copy(checked = true)
                        it.checked -> it.copy(checked = false)
                        else -> it
                    }
                }

                reasonsList.value = newList
                // A reason with eligibleForEarlyLeave false sets this to true, so the screen can
                // ask for an extra confirmation before leaving.
                _confirmNeeded.value =
                    !earlyLeaveStationReasonUiData.eligibleForEarlyLeave
            }
        }

    /**
     * Clears only the pending selection; confirmedReason keeps any earlier confirmed value.
     */
    fun dismiss() {
        logEvent(EarlyLeaveStationReasonDismissed(stopId = stopId))
        _selectedReason.value = null
        closeEvent.value = true
    }

    fun logDisplayed() {
        logEvent(EarlyLeaveStationReasonDisplayed(stopId = stopId))
    }

    /**
     * With no selected reason this does nothing at all: no event is logged and closeEvent does not
     * fire.
     */
    fun confirm() {
        selectedReason.value?.let {
            _confirmedReason.value = it
            logEvent(EarlyLeaveStationReasonConfirmed(stopId = stopId, reason = it.reasonTitle))
            closeEvent.value = true
        }
    }

    init {
        val leaveStation = ViaDriverApp.getConfigStore().getConfig().features.ride.leaveStation

        val earlyLeaveStationNonEmptyReasons = leaveStation.getEarlyLeaveStationNonEmptyReasons()
        // Eligibility for early leave comes from the configured tolerance
        val earlyLeaveStationReasons = when (leaveStation.earlyLeaveTolerance) {
            EarlyLeaveStationTolerance.REGARDLESS_OF_REASON -> earlyLeaveStationNonEmptyReasons.map {
                EarlyLeaveReasonData(
                    reasonId = it.id,
                    reasonTitle = StringHelper.getStringByName(
                        it.stringKey,
                        ""
                    ),
                    eligibleForEarlyLeave = true
                )
            }

            EarlyLeaveStationTolerance.DEPENDING_ON_REASON -> earlyLeaveStationNonEmptyReasons.map {
                EarlyLeaveReasonData(
                    reasonId = it.id,
                    reasonTitle = StringHelper.getStringByName(
                        it.stringKey,
                        ""
                    ),
                    eligibleForEarlyLeave = it.allowEarlyLeave
                )
            }

            else -> listOf()
        }
        // Set synchronously during construction, so the list is ready before any tap can reach
        // reasonListener.
        _reasons.value = earlyLeaveStationReasons
    }
}
