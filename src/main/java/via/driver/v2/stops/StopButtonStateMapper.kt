package via.driver.v2.stops

import via.driver.general.ViaDriverApp

/**
 * Maps a stop point to whether the "I'm here" button should be shown.
 */
object StopButtonStateMapper : (StopPointUiData?) -> Boolean {
    /**
     * A null stop hides the button. The drop-off-only setting is read from config on every call,
     * so config changes take effect at the next stop update.
     */
    override fun invoke(stopPoint: StopPointUiData?): Boolean {
        return if (stopPoint != null) {
            // hidden once arrived, for other stops, for drop-off only stops when configured and for manual leave
            !(stopPoint.isArrivedOrPending ||
                !stopPoint.isCurrentStop() ||
                (stopPoint.label is StopLabel.DropoffOnlyLabel &&
                    ViaDriverApp.getConfigStore().config.features.ride.imHereNotRequiredForDropoffOnlyStops) ||
                stopPoint.isManualLeaveStation)
        } else {
            false
        }
    }
}
