/*
 * Pairs a pick-up task with a flag for whether it is the last item; both are set only in the
 * constructor.
 */
package app.task;

import via.driver.model.task.PickUpTask;

public class PickUpItem {

    private PickUpTask pickUpTask;
    private boolean isLast;

    public PickUpItem(PickUpTask item, boolean last) {
        pickUpTask = item;
        isLast = last;
    }

    public PickUpTask getPickUpTask() {
        return pickUpTask;
    }

    public boolean getIsLast() {
        return isLast;
    }
}
