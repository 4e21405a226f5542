/*
 * Analytics event for the end-shift pop-up being shown, with the pending-task flag and the
 * ANALYTICS consent type.
 */
package via.driver.analytics.event;

import via.driver.network.response.config.features.DataTrackingConsentType;

public class EndShiftPopUpDisplay extends BaseAnalyticsEvent {
    private boolean isPendingTask;

    public EndShiftPopUpDisplay(boolean isPendingTask) {
        this.isPendingTask = isPendingTask;
        setConsentType(DataTrackingConsentType.ANALYTICS);
    }
}
