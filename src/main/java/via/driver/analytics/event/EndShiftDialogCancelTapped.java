/*
 * Analytics event for an end-shift dialog cancel tap, holding the pending-task flag.
 */
package via.driver.analytics.event;

import via.driver.network.response.config.features.DataTrackingConsentType;

public class EndShiftDialogCancelTapped extends BaseAnalyticsEvent {
    private boolean isPendingTask;

    public EndShiftDialogCancelTapped(boolean isPendingTask) {
        this.isPendingTask = isPendingTask;
        // Tags the event with the ANALYTICS consent type.
        setConsentType(DataTrackingConsentType.ANALYTICS);
    }
}
