/*
 * Extension functions on FragmentManager that open the app's screens and sheets, plus a few lookup
 * helpers. Most screens are dialog fragments tagged with their own class name and shown through
 * the transaction from beginTransactionForTag. That transaction is on the back stack, and it is
 * null when a fragment with the tag already exists, so a repeated request opens nothing. Three
 * sheets instead replace the content of ResourceIds.sheetContainer with no duplicate check, and
 * two scanning dialogs are added with no tag at all. Analytics events for the stop point and task
 * info screens are sent only when the screen is actually opened.
 */
@file:JvmName("FragmentShowsKt")

package app.sheets

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import via.driver.R
import app.res.ResourceIds

import trip.details.LabelMode

import app.common.AnalyticsTracker

import via.driver.phone.PhonePermissionFragment
import via.driver.v2.analytics.events.DetailsScreenDisplayTrigger
import via.driver.v2.analytics.events.InfoScreenDisplayTrigger
import via.driver.v2.analytics.events.StopPointDetailsScreenDisplay
import via.driver.v2.analytics.events.TaskInfoScreenDisplay
import via.driver.v2.auth.CountryCodeBottomSheetFragment
import via.driver.v2.autoendshift.AutoEndShiftFragment
import via.driver.v2.lanvalin.DiscardReportFragment
import via.driver.v2.lanvalin.ThankYouDialog
import via.driver.v2.lanvalin.UserFeedbackFragment
import via.driver.v2.camera.CameraFragment
import via.driver.v2.carrental.EndRentalChecklistBottomSheet
import via.driver.v2.carrental.EndRentalConfirmationBottomSheet
import via.driver.v2.carrental.RentalErrorFragment
import via.driver.v2.carrental.RentalTermsAndConditionsWebScreenBottomSheet
import via.driver.v2.commentsOnShift.CommentsOnShiftBottomSheetDialogFragment
import via.driver.v2.datatracking.DataTrackingErrorFragment
import via.driver.v2.datatracking.PersonalizeDataTrackingFragment
import via.driver.v2.dayplan.DayPlanFixedLineBottomSheetFragment
import via.driver.v2.dayplan.DayPlanSingleShiftBottomSheetFragment
import via.driver.v2.detectpassedstop.PromptCompletingPassedStopsFragment
import via.driver.v2.detectpassedstop.PromptHeadingToStopFragment
import via.driver.v2.forceupdate.InAppUpdateFragment
import via.driver.v2.forceupdate.InAppUpdateInstallBottomSheetDialog
import via.driver.v2.location.LocationPermissionFragment
import via.driver.v2.calraTia.ScanningIndicationFragment
import via.driver.v2.calraTia.UnexpectedScanFragment
import via.driver.v2.stoplessTasks.StoplessTasksDetailsBottomSheetFragment
import via.driver.v2.stoplessTasks.StoplessTasksMainBottomSheetFragment
import via.driver.v2.stops.VelveRenActionData
import via.driver.v2.stops.DetailsStopPointViewModel
import via.driver.v2.stops.StopPointDetailsBottomSheetFragment
import via.driver.v2.stops.UpcomingStopsFragment
import via.driver.v2.stops.earlyleavereason.EarlyLeaveStationReasonFragment
import via.driver.v2.stops.moreoptions.MoreOptionsFragment
import via.driver.v2.stops.payment.PaymentConfirmationFragment
import via.driver.v2.stops.LastScreenDetails
import via.driver.v2.stops.NoShowReasonDialogData
import via.driver.v2.support.SupportMenuV2BottomSheetFragment
import via.driver.v2.tasks.EditRideFragment
import via.driver.v2.tasks.NoShowReasonFragment
import via.driver.v2.tasks.TaskInfoFragment
import via.driver.v2.tasks.WaitForPaymentFragment
import via.driver.v2.tasks.WalkOnWebViewFragment
import via.driver.v2.tripDetails.TripDetailsSearchBottomSheetFragment
import via.driver.v2.vehicle.RiderCountFragment
import via.driver.v2.webview.ViaWebViewFragment

fun FragmentManager.showStoplessTasksDetails(
    isAutoOpen: Boolean,
    openSearchOnStart: Boolean = false,
    shouldGenerateRiderList: Boolean = false
) {
    // The fully qualified class name serves as the tag, so beginTransactionForTag and
    // isStopPointDetailsShowing-style checks find any instance of this sheet regardless of who
    // opened it.
    val tag = StoplessTasksDetailsBottomSheetFragment::class.java.name
    beginTransactionForTag(tag)
        ?.let {
            // DialogFragment.show(transaction, tag) adds the fragment under the tag and commits
            // the transaction, so nothing else has to commit it.
            StoplessTasksDetailsBottomSheetFragment.newInstance(isAutoOpen, openSearchOnStart, shouldGenerateRiderList)
                .show(it, tag)
        }
}

fun FragmentManager.showStoplessTasksMain() {
    val tag = StoplessTasksMainBottomSheetFragment::class.java.name
    // There is no duplicate check here: each call pushes another back-stack entry that replaces
    // whatever is in sheetContainer, and pressing back restores the previous content. The same
    // class-name tag lets isStoplessTasksMainShowing find it.
    beginTransaction().addToBackStack(null).replace(
        ResourceIds.sheetContainer, StoplessTasksMainBottomSheetFragment.newInstance(), tag
    ).commit()
}

fun FragmentManager.showStopPointDetails(
    id: String,
    trigger: DetailsScreenDisplayTrigger,
    shouldAutoOpenTaskInfo: Boolean = false,
    shouldAutoOpenRiderCount: Boolean = false
) {
    val tag = StopPointDetailsBottomSheetFragment::class.java.name
    beginTransactionForTag(tag)
        ?.let {
            // The event is dispatched inside let, so when the details sheet is already present the
            // request is dropped without sending a second display event.
            AnalyticsTracker.getInstance().dispatchEvent(StopPointDetailsScreenDisplay(id, trigger))
            StopPointDetailsBottomSheetFragment.newInstance(id, shouldAutoOpenTaskInfo, shouldAutoOpenRiderCount, trigger)
                .show(it, tag)
        }
}

fun FragmentManager.showScanningIndication() {
    // Shown with a null tag and without the back stack, so findFragmentByTag cannot see it and
    // every call adds another instance.
    ScanningIndicationFragment.newInstance().show(beginTransaction(), null)
}

fun FragmentManager.showSupportMenu() {
    val tag = SupportMenuV2BottomSheetFragment::class.java.name
    beginTransactionForTag(tag)
        ?.let {
            SupportMenuV2BottomSheetFragment.newInstance().show(it, tag)
        }
}

fun FragmentManager.showTaskInfo(screenData: DetailsStopPointViewModel.TaskInfoScreenData) {
    val tag = TaskInfoFragment::class.java.name
    beginTransactionForTag(tag)
        ?.let {
            // For example, isAutomatic true reports AUTOMATIC, while false reports TASK_MENU. The
            // event carries the stop point id and the task id from the same screen data.
            val trigger = if (screenData.isAutomatic) InfoScreenDisplayTrigger.AUTOMATIC else InfoScreenDisplayTrigger.TASK_MENU
            AnalyticsTracker.getInstance().dispatchEvent(TaskInfoScreenDisplay(screenData.stopPointId, screenData.taskUiData.id, trigger))
            TaskInfoFragment.newInstance(screenData.taskUiData, screenData.inCallAdvancedTH).show(it, tag)
        }
}

fun FragmentManager.showTripDetailsSearch(
    type: LabelMode,
    sourceId: Int?
) {
    val tag = TripDetailsSearchBottomSheetFragment::class.java.name
    beginTransactionForTag(tag)
        ?.let {
            TripDetailsSearchBottomSheetFragment.newInstance(type, sourceId).show(it, tag)
        }
}

fun FragmentManager.showUnexpectedScan() {
    // Like showScanningIndication, this has no tag and no back-stack entry, so repeated calls each
    // add a dialog.
    UnexpectedScanFragment.newInstance().show(beginTransaction(), null)
}

fun FragmentManager.showUpcomingStops(
    lastScreenDetails: LastScreenDetails?
) {
    val tag = UpcomingStopsFragment::class.java.name
    beginTransactionForTag(tag)
        ?.let {
            UpcomingStopsFragment.newInstance(lastScreenDetails).show(it, tag)
        }
}

fun FragmentManager.showUserFeedback() {
    val tag = UserFeedbackFragment::class.java.name
    beginTransactionForTag(tag)?.let {
        UserFeedbackFragment.newInstance().show(it, tag)
    }
}

fun FragmentManager.showInAppUpdate() {
    val tag = InAppUpdateFragment::class.java.name
    beginTransactionForTag(tag)
        ?.let {
            // The fragment is built directly rather than through a factory, and run lets the flag
            // and show share the same receiver.
            InAppUpdateFragment().run {
                // Set before show so that back presses and outside touches cannot dismiss the
                // update dialog.
                isCancelable = false
                show(it, tag)
            }
        }
}

fun FragmentManager.showWaitForPayment(
    velveRenActionData: VelveRenActionData,
    sourceTag: String
) {
    val tag = WaitForPaymentFragment::class.java.name
    beginTransactionForTag(tag)?.let {
        WaitForPaymentFragment.newInstance(velveRenActionData, sourceTag).show(it, tag)
    }
}

/**
 * url is the only parameter without a default and comes last, so callers usually pass it by name
 * after any overrides.
 */
fun FragmentManager.showWalkOnWebView(
    sourceTag: String,
    isCustomErrorHandling: Boolean = false,
    isIgnoreSslError: Boolean = false,
    isNavigationEnabled: Boolean = false,
    isExitOnBack: Boolean = false,
    toolbarBgColor: Int = R.color.walk_on_toolbar_background,
    params: HashMap<String, String> = hashMapOf(),
    isAutoRefreshEnabled: Boolean = false,
    autoRefreshDelay: Int = Int.MAX_VALUE,
    isOnlyCameraAllowed: Boolean = false,
    url: String
) {
    val tag = WalkOnWebViewFragment::class.java.name
    beginTransactionForTag(tag)?.let {
        // The screen name resource is fixed here, and the other arguments are forwarded in the
        // same order they are declared above.
        WalkOnWebViewFragment.newInstance(
            sourceTag,
            R.string.walk_on_screen_name,
            isCustomErrorHandling,
            isIgnoreSslError,
            isNavigationEnabled,
            isExitOnBack,
            toolbarBgColor,
            params,
            isAutoRefreshEnabled,
            autoRefreshDelay,
            isOnlyCameraAllowed,
            url
        )
        .show(it, tag)
    }
}

fun FragmentManager.showViaWebView(url: String, screenNameRes: Int) {
    // Uses the same tag-based guard as the other dialogs, so only one instance of this web view
    // can be open through this path.
    val tag = ViaWebViewFragment::class.java.name
    beginTransactionForTag(tag)?.let {
        // These literals are positional, so their order must match ViaWebViewFragment.createInstance.
        // Only screenNameRes and url vary between calls.
        ViaWebViewFragment.createInstance(
            screenNameRes,
            false,
            true,
            false,
            false,
            R.color.web_view_toolbar_background,
            hashMapOf(),
            false,
            Int.MAX_VALUE,
            true,
            url,
        ).show(it, tag)
    }
}

/**
 * Throws NullPointerException if id is null or if no fragment has that id, so callers must already
 * know the fragment is attached.
 */
fun FragmentManager.requireFragmentById(id: Int?): Fragment {
    return findFragmentById(id!!)!!
}

/**
 * A null tag or a missing fragment both end in NullPointerException from the !! on the lookup
 * result.
 */
fun FragmentManager.requireFragmentByTag(tag: String?): Fragment {
    return findFragmentByTag(tag)!!
}

fun FragmentManager.showDiscardReport() {
    val tag = DiscardReportFragment::class.java.name
    beginTransactionForTag(tag)?.let {
        DiscardReportFragment().show(it, tag)
    }
}

fun FragmentManager.showThankYou() {
    val tag = ThankYouDialog::class.java.name
    beginTransactionForTag(tag)?.let {
        ThankYouDialog().show(it, tag)
    }
}

// Returns null when a fragment with this tag is already present, so it is not shown twice.
fun FragmentManager.beginTransactionForTag(tag: String): FragmentTransaction? {
    // The transaction is created before the check. When the tag is found, it is returned as null
    // without being committed, so no change is applied.
    val transaction = beginTransaction()

    // findFragmentByTag only sees fragments from transactions that have already been executed, and
    // the caller's new fragment is added under this same tag.
    return if (findFragmentByTag(tag) != null) {
        null
    } else {
        // addToBackStack returns the same transaction, so the caller's show() commits a back-stack
        // entry, and popping the stack removes the dialog again.
        transaction.addToBackStack(null)
    }
}

/**
 * Relies on showStopPointDetails using exactly this class-name tag, so changing either tag breaks
 * this check.
 */
fun FragmentManager.isStopPointDetailsShowing() =
    findFragmentByTag(StopPointDetailsBottomSheetFragment::class.java.name) != null

/**
 * Matches the tag given to the replace in showStoplessTasksMain.
 */
fun FragmentManager.isStoplessTasksMainShowing() =
    findFragmentByTag(StoplessTasksMainBottomSheetFragment::class.java.name) != null

fun FragmentManager.showAutoEndShift() {
    val tag = AutoEndShiftFragment::class.java.name
    beginTransactionForTag(tag)?.let {
        AutoEndShiftFragment().show(it, tag)
    }
}

/**
 * Unlike the other functions, this reports its outcome: true when a camera fragment was shown, and
 * false when one with the tag already existed.
 */
fun FragmentManager.showCamera(): Boolean {
    val tag = CameraFragment::class.java.name
    beginTransactionForTag(tag)?.let {
        CameraFragment.newInstance().show(it, tag)
        // Because let is inline, this return exits showCamera itself, so the false below is
        // reached only when the transaction was null.
        return true
    }
    return false
}

fun FragmentManager.showCommentsOnShift() {
    val tag = CommentsOnShiftBottomSheetDialogFragment::class.java.name
    beginTransactionForTag(tag)?.let {
        CommentsOnShiftBottomSheetDialogFragment().show(it, tag)
    }
}

fun FragmentManager.showCountryCodeSheet() {
    val tag = CountryCodeBottomSheetFragment::class.java.name
    beginTransactionForTag(tag)?.let {
        CountryCodeBottomSheetFragment.newInstance().show(it, tag)
    }
}

fun FragmentManager.showDataTrackingError() {
    val tag = DataTrackingErrorFragment::class.java.name
    beginTransactionForTag(tag)?.let {
        DataTrackingErrorFragment().show(it, tag)
    }
}

/**
 * The stop id and source tag go through the fragment's create factory, not newInstance.
 */
fun FragmentManager.showEarlyLeaveStationReason(stopId: String, sourceTag: String) {
    val tag = EarlyLeaveStationReasonFragment::class.java.name
    beginTransactionForTag(tag)?.let {
        EarlyLeaveStationReasonFragment.create(stopId, sourceTag).show(it, tag)
    }
}

fun FragmentManager.showEditRide(
    velveRenActionData: VelveRenActionData,
    sourceTag: String
) {
    val tag = EditRideFragment::class.java.name
    beginTransactionForTag(tag)?.let {
        EditRideFragment.newInstance(velveRenActionData, sourceTag).show(it, tag)
    }
}

fun FragmentManager.showEndRentalChecklist() {
    val tag = EndRentalChecklistBottomSheet::class.java.name
    beginTransactionForTag(tag)?.let {
        EndRentalChecklistBottomSheet().show(it, tag)
    }
}

fun FragmentManager.showEndRentalConfirmation() {
    val tag = EndRentalConfirmationBottomSheet::class.java.name
    beginTransactionForTag(tag)?.let {
        EndRentalConfirmationBottomSheet().show(it, tag)
    }
}

fun FragmentManager.showDayPlanFixedLine() {
    val tag = DayPlanFixedLineBottomSheetFragment::class.java.name
    // As with the stopless tasks main sheet, this replaces sheetContainer on every call, with no
    // check for an existing instance.
    beginTransaction().addToBackStack(null).replace(
        ResourceIds.sheetContainer,
        DayPlanFixedLineBottomSheetFragment(),
        tag
    ).commit()
}

fun FragmentManager.showInAppUpdateInstall() {
    val tag = InAppUpdateInstallBottomSheetDialog::class.java.name
    beginTransactionForTag(tag)?.let {
        // Non-cancelable for the same reason as the in-app update dialog: the install prompt can
        // only be left through its own actions.
        InAppUpdateInstallBottomSheetDialog().run {
            isCancelable = false
            show(it, tag)
        }
    }
}

fun FragmentManager.showMoreOptions(sourceTag: String) {
    val tag = MoreOptionsFragment::class.java.name
    beginTransactionForTag(tag)?.let {
        MoreOptionsFragment.newInstance(sourceTag).show(it, tag)
    }
}

fun FragmentManager.showNoShowReason(
    noShowReasonDialogData: NoShowReasonDialogData,
    sourceTag: String
) {
    val tag = NoShowReasonFragment::class.java.name
    beginTransactionForTag(tag)?.let {
        NoShowReasonFragment.newInstance(noShowReasonDialogData, sourceTag).show(it, tag)
    }
}

/**
 * sourceTag may be null here, and it is handed to the fragment unchanged.
 */
fun FragmentManager.showPaymentConfirmation(sourceTag: String?) {
    val tag = PaymentConfirmationFragment::class.java.name
    beginTransactionForTag(tag)?.let {
        PaymentConfirmationFragment.newInstance(sourceTag).show(it, tag)
    }
}

fun FragmentManager.showPersonalizeDataTracking() {
    val tag = PersonalizeDataTrackingFragment::class.java.name
    beginTransactionForTag(tag)?.let {
        PersonalizeDataTrackingFragment.newInstance().show(it, tag)
    }
}

fun FragmentManager.showPromptCompletingPassedStops() {
    val tag = PromptCompletingPassedStopsFragment::class.java.name
    beginTransactionForTag(tag)?.let {
        PromptCompletingPassedStopsFragment.newInstance().show(it, tag)
    }
}

fun FragmentManager.showPromptHeadingToStop() {
    val tag = PromptHeadingToStopFragment::class.java.name
    beginTransactionForTag(tag)?.let {
        PromptHeadingToStopFragment.newInstance().show(it, tag)
    }
}

fun FragmentManager.showRentalError() {
    val tag = RentalErrorFragment::class.java.name
    beginTransactionForTag(tag)?.let {
        RentalErrorFragment.newInstance().show(it, tag)
    }
}

fun FragmentManager.showRentalTermsAndConditionsWebScreen(url: String) {
    val tag = RentalTermsAndConditionsWebScreenBottomSheet::class.java.name
    beginTransactionForTag(tag)?.let {
        RentalTermsAndConditionsWebScreenBottomSheet.newInstance(url).show(it, tag)
    }
}

/**
 * Identical to showRentalTermsAndConditionsWebScreen and uses the same tag, so an open sheet from
 * either function blocks the other.
 */
fun FragmentManager.showRentalTermsAndConditionsWebScreenV1(url: String) {
    val tag = RentalTermsAndConditionsWebScreenBottomSheet::class.java.name
    beginTransactionForTag(tag)?.let {
        RentalTermsAndConditionsWebScreenBottomSheet.newInstance(url).show(it, tag)
    }
}

fun FragmentManager.showLocationPermission(hasDirectLInkToLocationSetting: Boolean) {
    val tag = LocationPermissionFragment::class.java.name
    beginTransactionForTag(tag)
        ?.let {
            // The flag is handed unchanged to the fragment's factory, and the sheet's own code
            // decides what it changes.
            LocationPermissionFragment.newInstance(hasDirectLInkToLocationSetting).show(it, tag)
        }
}

fun FragmentManager.showPhonePermission() {
    val tag = PhonePermissionFragment::class.java.name
    beginTransactionForTag(tag)
        ?.let {
            // Created with the no-argument constructor, so this dialog receives no arguments from
            // the caller.
            PhonePermissionFragment().show(it, tag)
        }
}

fun FragmentManager.showRiderCount() {
    val tag = RiderCountFragment::class.java.name
    beginTransactionForTag(tag)?.let {
        RiderCountFragment.newInstance().show(it, tag)
    }
}

fun FragmentManager.showDayPlanSingleShift() {
    val tag = DayPlanSingleShiftBottomSheetFragment::class.java.name
    // Replaces sheetContainer and adds a back-stack entry on every call, the same way
    // showDayPlanFixedLine does.
    beginTransaction().addToBackStack(null).replace(
        ResourceIds.sheetContainer,
        DayPlanSingleShiftBottomSheetFragment(),
        tag
    ).commit()
}
