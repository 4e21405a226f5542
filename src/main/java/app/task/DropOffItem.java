/*
 * Pairs a drop-off task with a flag for whether it is the last item; both are set only in the
 * constructor.
 */
package app.task;

import via.driver.model.task.DropOffTask;

public class DropOffItem {

    private DropOffTask dropOffTask;
    private boolean isLast;

    public DropOffItem(DropOffTask item, boolean last) {
        dropOffTask = item;
        isLast = last;
    }

    public DropOffTask getDropOffTask() {
        return dropOffTask;
    }

    public boolean getIsLast() {
        return isLast;
    }
}
