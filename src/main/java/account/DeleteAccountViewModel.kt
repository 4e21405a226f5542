/*
 * Drives the delete-account screen. It holds the account display data, the current confirmation
 * dialog and a deleted flag as LiveData, and logs an analytics event for each user step. The view
 * should call updateAccountData first, because most of the logs read their values from
 * accountData. Deletion runs as onDeleteAccountTapped followed by onDeleteConfirmed twice: the
 * first confirm flags the deletion and the second dismisses the progress dialog, while
 * onDeleteCancelled clears the dialog instead.
 */
package account

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.res.ResourceIds2
import app.sheets.getDriverInfo
import app.sheets.getPendingAccountDeletion
import app.sheets.savePendingAccountDeletion
import app.util4.VoidSingleLiveEvent

import ui.plateinput.CloseButtonHandler

import via.driver.general.ViaAndroidViewModel
import via.driver.general.ViaDriverApp
import via.driver.v2.analytics.events.AccountListItem
import via.driver.v2.analytics.events.DeleteAccountCancelTapped
import via.driver.v2.analytics.events.DeleteAccountConfirmTapped
import via.driver.v2.analytics.events.DeleteAccountPopupDisplayed
import via.driver.v2.analytics.events.DeleteAccountRequest
import via.driver.v2.analytics.events.DriverAccountItemTapped
import via.driver.v2.analytics.events.DriverAccountScreenDisplayed
import via.driver.v2.network.account.DriverInfoUiData

class DeleteAccountViewModel(application: Application) : ViaAndroidViewModel(application) {

    // LiveData for account UI data
    private val _accountData = MutableLiveData<AccountUiData>()
    val accountData: LiveData<AccountUiData> get() = _accountData

    private val _isAccountDeleted = MutableLiveData<Boolean>()
    val accountDeleted: LiveData<Boolean> get() = _isAccountDeleted

    private val _dialogState = MutableLiveData<ConfirmDialogData?>()
    val dialogState: LiveData<ConfirmDialogData?> get() = _dialogState

    /**
     * Read once in init. If it is null, the expected id starts with "null" and no delete-request
     * event is logged.
     */
    private val driverInfo: DriverInfoUiData?

    init {
        // Check if account was deleted for current driver instance
        // Format: {driverId}{cityId}
        val pendingDeleteId = context.getPendingAccountDeletion()
        driverInfo = context.getDriverInfo()
        // Joins driver id and city id with no separator, e.g. id 42 and city 7 give "427".
        val expectedDeleteId = "${driverInfo?.id}${ViaDriverApp.getConfigStore().config.cityId}"
        // True only when a saved id exists and matches this driver and city; otherwise set to
        // false, never left unset.
        _isAccountDeleted.value = pendingDeleteId != null &&  pendingDeleteId == expectedDeleteId
    }

    val lazyAction: CloseButtonHandler = CloseButtonHandler {
        clearEvents()
    }

    private fun clearEvents() {
        eventChannel.postNullValue()
    }

    // Single live event
    val eventChannel = VoidSingleLiveEvent()

    /**
     * Persists before flipping the flag with setValue, which needs the main thread; a later
     * instance's init check may read the saved value back.
     */
    private fun onAccountDeleted() {
        // Persist deletion state
        context.savePendingAccountDeletion()

        // Update live data to reflect account deleted
        _isAccountDeleted.value = true
    }

    /**
     * Logs nothing when driverInfo is null; a missing display name is sent as an empty string.
     */
    private fun logDeleteRequest() {
        driverInfo?.let {
            logEvent(
                DeleteAccountRequest(
                    it.displayName ?: ""
                )
            )
        }
    }

    /**
     * Track account screen displayed.
     */
    fun logScreenDisplayed() {
        // If updateAccountData has not run yet, accountData is empty and all three fields are
        // logged as null.
        logEvent(
            DriverAccountScreenDisplayed(
                accountData.value?.title,
                accountData.value?.plate,
                accountData.value?.lineName
            )
        )
    }

    fun onDeleteAccountTapped() {
        logEvent(
            DriverAccountItemTapped(
                accountData.value?.title,
                AccountListItem.DeleteAccount.item
            )
        )
        // Opens the first dialog step; onDeleteConfirmed checks for this type before it starts
        // deletion.
        _dialogState.value = ConfirmDialogData.DeleteAccountConfirmDialog()
    }

    fun onDeleteCancelled() {
        _dialogState.value = null
        logEvent(
            DeleteAccountCancelTapped(
                accountData.value?.title
            )
        )
    }

    fun onDeletePopupDisplayed() {
        logEvent(
            DeleteAccountPopupDisplayed(
                accountData.value?.title
            )
        )
    }

    /**
     * From the confirm dialog, it logs the tap, shows the deleting dialog, logs the request and
     * marks the deletion. From the deleting dialog, it only dismisses. With no dialog showing, it
     * does nothing.
     */
    fun onDeleteConfirmed() {
        val currentDialog = _dialogState.value
        if (currentDialog is ConfirmDialogData.DeleteAccountConfirmDialog) {
            logEvent(
                DeleteAccountConfirmTapped(
                    accountData.value?.title
                )
            )
            // Swapping the dialog first means a second confirm reaches the dismiss branch instead
            // of deleting again.
            _dialogState.value = ConfirmDialogData.DeletingAccountDialog()

            logDeleteRequest()
            onAccountDeleted()
        } else if (currentDialog is ConfirmDialogData.DeletingAccountDialog) {
            _dialogState.value = null
        }
    }

    /**
     * A null plate or vanId becomes the unavailable placeholder string, while a null title or line
     * stays null.
     */
    fun updateAccountData(
        title: String?,
        plate: String?,
        line: String?,
        vanId: String?,
        isOnline: Boolean,
        shouldShowLineName: Boolean,
        statusTextRes: Int
    ) {
        _accountData.value = AccountUiData(
            title = title,
            plate = plate ?: getString(ResourceIds2.value_unavailable),
            lineName = line,
            vanId = vanId ?: getString(ResourceIds2.value_unavailable),
            isOnline = isOnline,
            statusTextRes = statusTextRes,
            shouldShowLineName = shouldShowLineName
        )
    }
}
