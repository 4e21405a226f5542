/*
 * Shows one stop's tasks in a RecyclerView, one row per task, with the holder class chosen by the
 * task's runtime type. getItemViewType turns each task into one of four codes, and
 * onCreateViewHolder builds the matching holder: three from data-binding layouts, the break holder
 * through its own factory. onBindViewHolder then hands the task to that holder. Every holder gets
 * the TaskManager passed to the constructor. updateStop swaps in a new task list and the ride ids
 * that decide whether drop-off rows offer no-show, and the caller then notifies the adapter.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.cityconfig.FeatureFlags;
import app.res.LayoutRes;

import app.ui.binding.ActionButtonBinding3;
import app.ui.binding.CarRentalItemBinding2;
import app.ui.binding.RideItemBinding;

import java.util.List;

import via.driver.model.route.StopPoint;
import via.driver.model.task.BaseTask;
import via.driver.model.task.BreakTask;
import via.driver.model.task.DropOffTask;
import via.driver.model.task.PickUpTask;
import via.driver.ui.viewholder.BaseTaskViewHolder;
import via.driver.ui.viewholder.BreakTaskViewHolder;
import via.driver.ui.viewholder.DropOffViewHolder;
import via.driver.ui.viewholder.PickUpStandardViewHolder;
import via.driver.ui.viewholder.WaitTaskViewHolder;

import velveren.TaskManager;

/**
 * The task rows of one stop card: its drop-offs and pick-ups, then its wait and break task. The
 * view type of a row is the kind of its task.
 */
public class StopTaskAdapter extends RecyclerView.Adapter<BaseTaskViewHolder<BaseTask>> {

    /**
     * These codes pass only from getItemViewType to onCreateViewHolder inside this adapter, so
     * their values only need to be distinct. TYPE_WAIT is also the fallback for any task that is
     * not a pick-up, drop-off or break.
     */
    private static final int TYPE_PICK_UP = 0;
    private static final int TYPE_DROP_OFF = 1;
    private static final int TYPE_WAIT = 2;
    private static final int TYPE_BREAK = 3;

    /**
     * Every callback reads this list by position. updateStop replaces the reference, and the list
     * given is kept as is, so any change to it must be followed by a notify call before the next
     * layout pass.
     */
    private List<BaseTask> tasks;
    private final TaskManager taskManager;
    /**
     * Null until the first updateStop. While it is null, onBindViewHolder passes false to
     * setCanNoShow for every drop-off row.
     */
    private List<Long> lastDropoffRideIds;

    public StopTaskAdapter(List<BaseTask> tasks, TaskManager taskManager) {
        this.tasks = tasks;
        this.taskManager = taskManager;
    }

    /**
     * Takes the stop's tasks, sorted by rider name when the city sorts them so, and the rides whose
     * drop-off is still ahead with the rider on board. The caller notifies the change.
     */
    public void updateStop(StopPoint stopPoint, List<Long> lastDropoffRideIds) {
        // The flag is read at each update, so a change in it shows only when the next stop update
        // arrives and is notified.
        this.tasks = FeatureFlags.isSortByRiderName() ? stopPoint.getSortedTasks() : stopPoint.getTasks();
        this.lastDropoffRideIds = lastDropoffRideIds;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run pick-up first, then drop-off, then break. Any other task, a wait task
        // included, gets TYPE_WAIT.
        BaseTask task = tasks.get(position);
        if (task instanceof PickUpTask) {
            return TYPE_PICK_UP;
        }
        if (task instanceof DropOffTask) {
            return TYPE_DROP_OFF;
        }
        return task instanceof BreakTask ? TYPE_BREAK : TYPE_WAIT;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public BaseTaskViewHolder<BaseTask> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each holder is typed by its own task class, so the wildcard collects them. The unchecked
        // cast at the end widens the holder to BaseTask; it holds because a holder only ever
        // receives tasks of the kind that chose its view type.
        BaseTaskViewHolder<? extends BaseTask> holder;
        switch (viewType) {
            case TYPE_PICK_UP:
                RideItemBinding pickUpBinding = DataBindingUtil.inflate(inflater, LayoutRes.stop_task_pick_up_item, parent, false);
                holder = new PickUpStandardViewHolder(pickUpBinding, taskManager);
                break;
            case TYPE_DROP_OFF:
                CarRentalItemBinding2 dropOffBinding = DataBindingUtil.inflate(inflater,
                        LayoutRes.stop_task_drop_off_item, parent, false);
                holder = new DropOffViewHolder(dropOffBinding, taskManager);
                break;
            case TYPE_BREAK:
                // The break row inflates its own layout inside BreakTaskViewHolder.create, unlike
                // the three data-binding rows built here.
                holder = BreakTaskViewHolder.create(parent, taskManager);
                break;
            default:
                ActionButtonBinding3 waitBinding = DataBindingUtil.inflate(inflater, LayoutRes.stop_task_wait_item, parent, false);
                holder = new WaitTaskViewHolder(waitBinding, taskManager);
                break;
        }
        return (BaseTaskViewHolder<BaseTask>) holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseTaskViewHolder<BaseTask> holder, int position) {
        BaseTask task = tasks.get(position);
        // Only a rider on board can be reported not delivered at the drop-off.
        RecyclerView.ViewHolder row = holder;
        // The DropOffTask cast holds because a DropOffViewHolder is made only for TYPE_DROP_OFF,
        // which is returned only for a DropOffTask. Example: with rides 7 and 9 in
        // lastDropoffRideIds, a drop-off for ride 9 gets true and one for ride 4 gets false.
        if (row instanceof DropOffViewHolder) {
            ((DropOffViewHolder) row).setCanNoShow(lastDropoffRideIds != null
                    && lastDropoffRideIds.contains(((DropOffTask) task).getRideId()));
        }
        // The flag is set again on every bind, before the task reaches the holder, so a recycled
        // drop-off row never keeps the value from its previous task.
        holder.bind(task);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }
}
