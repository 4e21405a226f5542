/*
 * Analytics event for an end-shift dialog confirm tap, holding the pending-task flag.
 */
package via.driver.analytics.event;

import via.driver.network.response.config.features.DataTrackingConsentType;

public class EndShiftDialogConfirmTapped extends BaseAnalyticsEvent {
    private final boolean isPendingTask;

    public EndShiftDialogConfirmTapped(boolean isPendingTask) {
        this.isPendingTask = isPendingTask;
        // Tags the event with the ANALYTICS consent type.
        setConsentType(DataTrackingConsentType.ANALYTICS);
    }
}
