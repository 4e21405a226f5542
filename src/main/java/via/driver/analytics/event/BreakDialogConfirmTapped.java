/*
 * Analytics event for a break-dialog confirm tap, holding the pending-task flag.
 */
package via.driver.analytics.event;

import via.driver.network.response.config.features.DataTrackingConsentType;

public class BreakDialogConfirmTapped extends BaseAnalyticsEvent {
    private final boolean isPendingTask;

    public BreakDialogConfirmTapped(boolean isPendingTask) {
        this.isPendingTask = isPendingTask;
        // Tags the event with the ANALYTICS consent type.
        setConsentType(DataTrackingConsentType.ANALYTICS);
    }
}
