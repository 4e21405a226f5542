package via.driver.analytics.event;

import via.driver.network.response.config.features.DataTrackingConsentType;

/**
 * Sent when the no-show reason popup is closed without a reason; same ids as
 * NoShowReasonDisplayed.
 */
public class NoShowReasonDismissed extends BaseAnalyticsEvent {
    private final String stopPointId;
    private final String taskId;

    public NoShowReasonDismissed(String stopPointId, String taskId) {
        this.stopPointId = stopPointId;
        this.taskId = taskId;
        setConsentType(DataTrackingConsentType.ANALYTICS);
    }
}
