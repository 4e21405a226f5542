/*
 * Analytics event for the start-break pop-up being shown, with the pending-task flag.
 */
package via.driver.analytics.event;

public class StartBreakPopUpDisplay extends BaseAnalyticsEvent {
    private boolean isPendingTask;

    public StartBreakPopUpDisplay(boolean isPendingTask) {
        this.isPendingTask = isPendingTask;
    }
}
