package via.driver.analytics.event;

/**
 * Sent when a pick-up task is reported automatically, with the id of that task.
 */
public class AutoPickup extends BaseAnalyticsEvent {
    private final Long taskId;

    public AutoPickup(Long taskId) {
        this.taskId = taskId;
    }
}
