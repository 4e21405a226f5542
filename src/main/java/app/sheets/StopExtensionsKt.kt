/*
 * Extension functions over ride task data (VelveRenData) and its display model (VelveRen2).
 * createTaskItem derives the title, passenger icon and action button from the task's pickup or
 * dropoff role and copies the remaining fields. Caller-supplied flags, addresses and payment
 * choice are applied as given. The other functions answer display questions: which address text to
 * show, whether notes exist, and whether a task is the current arrived pickup.
 */
package app.sheets

import android.text.TextUtils
import app.common.StringHelper
import app.cityconfig.FeatureFlags
import app.res.DrawableIds
import app.res.ResourceIds2
import app.storage.PaymentTypeUiData
import via.driver.general.AppContext
import via.driver.v2.stops.PaymentOption
import via.driver.v2.stops.VelveRenData
import via.driver.v2.stops.StopPointTask
import via.driver.v2.stops.StopTask.VelveRen2

/**
 * In stopless task mode the rider external id is shown, or the QR code when that id is null;
 * otherwise the ride id is shown.
 */
fun VelveRenData.getStopAddress(isStoplessTaskMode: Boolean): String? {
    return when (isStoplessTaskMode) {
        true -> this.riderExternalId ?: this.qrCode
        false -> this.rideId
    }
}

/**
 * Emergency phone and rider notes always count; pickup notes count only on pickups and dropoff
 * notes only on dropoffs. Null notes give false.
 */
fun VelveRen2.hasTaskNotes(): Boolean {
    return taskNotes?.let { notes ->
        !TextUtils.isEmpty(notes.emergencyPhone) ||
                !TextUtils.isEmpty(notes.riderNotes) ||
                (isPickup && !TextUtils.isEmpty(notes.pickupNotes)) ||
                (!isPickup && !TextUtils.isEmpty(notes.dropoffNotes))
    } ?: false
}

/**
 * True only for a pickup task whose status is Arrived.
 */
fun VelveRenData.isCurrentStopStatus() = this.isPickup && this.taskStatus == StopPointTask.TaskStatus.ArrivedStatus

/**
 * True only for a dropoff task while the auto-open rider notes flag for dropoff is on.
 */
fun VelveRen2.isDriverCallRiderEnabledForPickup() = !isPickup && FeatureFlags.isAutoOpenRiderNotesForDropoff()
/**
 * True only for a pickup task while the auto-open rider notes flag for pickup is on.
 */
fun VelveRen2.isDriverCallRiderEnabledForDropoff() = isPickup && FeatureFlags.isAutoOpenRiderNotesForPickup()

fun VelveRenData.createTaskItem(
    isTaskEnabled: Boolean = false,
    isDriverCallRiderEnabled: Boolean = false,
    isDriverCallRiderAvailableOnDropoff: Boolean = false,
    isAdvancedDriverCallRiderEnabled: Boolean = false,
    isNoShowButtonEnabled: Boolean = false,
    isTaskInfoEnabled: Boolean = false,
    isCurrentStopPoint: Boolean = false,
    address: String,
    subAddress: String?,
    productCode: String? = null,
    travelReason: String? = null,
    rideIndications: List<PaymentTypeUiData>? = null,
    isExpandedMenuOpen: Boolean = false,
    iconUrl: String = "",
    chosenPayment: PaymentOption? = this.currentPaymentData,
): VelveRen2 {
    // Only an empty name is replaced with the placeholder string.
    val riderName = if (riderName != "") riderName else StringHelper.getString(AppContext.getApp(), ResourceIds2.riderNamePlaceholder)
    // More than one passenger gets the multiple-passengers icon, so zero or one gets the single
    // icon.
    val passengerNumberIcon = if (numberOfPassengers > 1) {
        DrawableIds.multiplePassengersIcon
    } else {
        DrawableIds.singlePassengerIcon
    }
    val actionButtonName = if (isPickup) ResourceIds2.pickupActionName else ResourceIds2.dropoffActionName
    val actionButtonIcon = if (isPickup) DrawableIds.pickupActionIcon else DrawableIds.dropoffActionIcon
    val actionButtonColor = if (isPickup) DrawableIds.pickupActionColor else DrawableIds.dropoffActionColor
    // isHidden is the inverse of isKnownToUser, and hasPassengers is true for any count above
    // zero. The caller's address fills the pickup fields, while the dropoff fields come from the
    // data. currentPaymentData is copied as is, and chosenPaymentData takes the chosenPayment
    // argument, which defaults to the same value.
    return VelveRen2(
        id = id,
        stopId = stopPointId,
        isHidden = !isKnownToUser,
        taskIconSrc = passengerNumberIcon,
        isTaskEnabled = isTaskEnabled,
        state = taskStatus,
        actionButtonText = actionButtonName,
        actionButtonIcon = actionButtonIcon,
        title = riderName,
        actionButtonSrc = actionButtonColor,
        isExpandedMenuOpen = isExpandedMenuOpen,
        riderExternalId = riderExternalId,
        qrCode = qrCode,
        hasPassengers = numberOfPassengers > 0,
        isPickup = isPickup,
        numberOfPassengers = numberOfPassengers,
        isDriverCallRiderEnabled = isDriverCallRiderEnabled,
        isDriverCallRiderAvailableOnDropoff = isDriverCallRiderAvailableOnDropoff,
        isAdvancedDriverCallRiderEnabled = isAdvancedDriverCallRiderEnabled,
        rideId = rideId,
        bookingWindow = bookingWindow,
        taskNotes = taskNotes,
        pickupAddress = address,
        pickupSubAddress = subAddress,
        dropoffAddress = getDropoffAddress(),
        dropoffSubAddress = getDropoffSubAddress(),
        rideIndications = rideIndications,
        isNoShowButtonEnabled = isNoShowButtonEnabled,
        currentPaymentData = currentPaymentData,
        availablePaymentMethods = this.availablePaymentMethods,
        isTaskInfoEnabled = isTaskInfoEnabled,
        riderWasPickedUp = riderWasPickedUp,
        travelReason = travelReason,
        telexisProductCode = productCode,
        iconUrl = iconUrl,
        isCurrentStopPoint = isCurrentStopPoint,
        chosenPaymentData = chosenPayment
    )
}
