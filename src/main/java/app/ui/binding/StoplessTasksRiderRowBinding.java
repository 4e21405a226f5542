/*
 * Binding for a rider row in the stopless tasks list that derives visibilities, styles, texts and
 * the motion state from a TaskDataItem and sends row and undo clicks to a
 * StoplessTasksClickListener. setTaskState sets dirty bit 0x2, setTaskData sets 0x4, a change to
 * the header binding sets 0x1 and invalidateAll sets 0x8. executeBindings rebuilds the row from
 * the task state when 0x2 or 0x8 is set, passes the listener to both action bindings on 0x4 or
 * 0x8, and attaches click listeners only on 0x8. Every pass ends by executing the three nested
 * bindings.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import adapters.BindingAdapters;
import callback.ClickHandler;
import app.res.DimenIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import via.driver.v2.stoplessTasks.StoplessTasksClickListener;
import via.driver.v2.stoplessTasks.StoplessTasksDataItem;
import via.driver.v2.stops.StopTask;

public class StoplessTasksRiderRowBinding extends RiderRowBindingBase implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // 21 slots in all. The action button layout goes into slot 14 under the root (slot 0), the
        // ride indications layout into slot 13 under slot 5, and the expanded button layout into
        // slot 15 under slot 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, new String[]{"stopless_tasks_rider_row_action_button_layout"}, new int[]{14}, new int[]{LayoutRes.stopless_tasks_rider_row_action_button_layout});
        sIncludes.setIncludes(5, new String[]{"view_ride_indications_v2"}, new int[]{13}, new int[]{LayoutRes.view_ride_indications_v2});
        sIncludes.setIncludes(11, new String[]{"stopless_tasks_rider_row_action_expanded_button_layout"}, new int[]{15}, new int[]{LayoutRes.stopless_tasks_rider_row_action_expanded_button_layout});
        // Slots 16 to 20 are found by view id, not by binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.row_content_layout, 16);
        sViewsWithIds.put(ResourceIds.row_start_barrier, 17);
        sViewsWithIds.put(ResourceIds.row_end_barrier, 18);
        sViewsWithIds.put(ResourceIds.row_divider, 19);
        sViewsWithIds.put(ResourceIds.row_footer_spacer, 20);
    }

    private final ImageView iconImage;
    private final StopTaskActionsBinding actionButtonBinding;
    private final View.OnClickListener onRowClickListener;
    private final View.OnClickListener onUndoActionClickListener;
    private final StopTasksBinding expandedActionButtonBinding;
    /**
     * Bit 0x1 is a header binding change, 0x2 the task state, 0x4 the click listener and 0x8 a
     * full rebind. Bits from 0x100 upward are ORed in during executeBindings to record which
     * branch of each condition was taken. The -1 start keeps a binding pending until invalidateAll
     * sets 8.
     */
    private long dirtyFlags = -1L;

    public StoplessTasksRiderRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private StoplessTasksRiderRowBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Passes 1, matching the single observed slot (0) that onFieldChange handles for the
        // header binding.
        super(component, root, 1
                , (ImageView) bindings[1]
                , (View) bindings[19]
                , (Group) bindings[12]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (ConstraintLayout) bindings[5]
                , (Barrier) bindings[17]
                , (Barrier) bindings[18]
                , (ImageView) bindings[9]
                , (ConstraintLayout) bindings[16]
                , (TextView) bindings[2]
                , (UntouchableListBinding) bindings[13]
                , (TextView) bindings[4]
                , (ConstraintLayout) bindings[11]
                , (MotionLayout) bindings[0]
                , (View) bindings[20]
                , (TextView) bindings[8]
                , (TextView) bindings[10]
        );
        this.iconView.setTag(null);
        this.contentGroup.setTag(null);
        this.actionButtonBinding = (StopTaskActionsBinding) bindings[14];
        // Makes the included action button binding a child of this binding; the same call follows
        // for the expanded button and the header.
        setContainedBinding(this.actionButtonBinding);
        this.expandedActionButtonBinding = (StopTasksBinding) bindings[15];
        setContainedBinding(this.expandedActionButtonBinding);
        this.iconImage = (ImageView) bindings[3];
        this.iconImage.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.containerLayout.setTag(null);
        this.arrowView.setTag(null);
        this.timeView.setTag(null);
        setContainedBinding(this.headerBinding);
        this.statusView.setTag(null);
        this.footerLayout.setTag(null);
        this.motionLayout.setTag(null);
        this.detailView.setTag(null);
        this.valueView.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 select the row branch and the undo branch in onClick.
        this.onRowClickListener = new ClickHandler(this, 1);
        this.onUndoActionClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The row counts as pending if this binding or any of its three nested bindings has
            // work.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (actionButtonBinding.hasPendingBindings()) {
            return true;
        }
        if (expandedActionButtonBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 8 replaces all other bits. The nested bindings are invalidated too, so each
            // one rebinds in the next pass.
            dirtyFlags = 8;
        }
        headerBinding.invalidateAll();
        actionButtonBinding.invalidateAll();
        expandedActionButtonBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the header binding; only fieldId 0 marks bit 0x1 and asks for a
                // rebind.
                return onRideStateChanged((UntouchableListBinding) object, fieldId);
        }
        return false;
    }

    private boolean onRideStateChanged(UntouchableListBinding RideState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is passed to each nested binding so their LiveData observation follows the
        // same lifecycle as this row.
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
        actionButtonBinding.setLifecycleOwner(lifecycleOwner);
        expandedActionButtonBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setTaskData(StoplessTasksClickListener TaskData) {
        this.taskData = TaskData;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        // 26 is the id that setVariable routes to setTaskData; 282 below is the one for
        // setTaskState.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setTaskState(StoplessTasksDataItem.TaskDataItem TaskState) {
        this.taskState = TaskState;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(282);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                StoplessTasksDataItem.TaskDataItem taskState = this.taskState;
                StoplessTasksClickListener taskData = this.taskData;
                if (taskData != null) {
                    // The row click forwards the task state even when it is null; only a missing
                    // listener suppresses it.
                    taskData.onRowClick(taskState);
                }
                break;
            }
            case 2: {
                StoplessTasksDataItem.TaskDataItem taskItem = this.taskState;
                StoplessTasksClickListener taskData = this.taskData;
                // Undo has to read the primary task from the item, so it is skipped when either
                // the listener or the task state is null.
                if (taskData != null && taskItem != null) {
                    taskData.onUndoActionClick(taskItem.getPrimaryTask());
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        StoplessTasksDataItem.TaskDataItem taskState = this.taskState;
        StoplessTasksClickListener taskData = this.taskData;
        // Mask 0xa: the task state changed or a full rebind was requested.
        long taskStateDirty = dirtyFlags & 0xaL;
        int primaryValue;
        boolean hasStopAssigned;
        boolean anyStarted;
        boolean plainRow;
        boolean actionable;
        int iconImageVisibility;
        int titleVisibility;
        int subtitleColorRes;
        boolean pickup;
        int displayTitleRes;
        int actionTitleRes;
        StopTask.VelveRen2 taskStateTaskData;
        StopTask.VelveRen2 taskStateDropoffData;
        int contentGroupVisibility;
        int primaryTaskEnd;
        boolean expandedMenuOpen;
        int valueVisibility;
        int headerVisibility;
        int primaryEndVisibility;
        int subtitleVisibility;
        int arrowVisibility;
        int backgroundRes;
        int timeVisibility;
        String riderExternalId;
        String title;
        int timeTextRes;
        int titleColorRes;
        String passengerCountText;
        int statusTextRes;
        if (taskStateDirty != 0L) {
            boolean studentAddressHidden;
            boolean studentAddressShown;
            // With no task state every flag is false and every value is 0 or null, so the block
            // below hides most views and clears their texts.
            if (taskState != null) {
                primaryValue = taskState.getPrimaryValue();
                hasStopAssigned = taskState.hasStopAssigned();
                taskStateTaskData = taskState.getTaskData();
                taskStateDropoffData = taskState.getDropoffData();
                anyStarted = taskState.hasAnyStarted();
                studentAddressHidden = taskState.isStudentAddressHidden();
                plainRow = taskState.isPlainRow();
                primaryTaskEnd = taskState.getPrimaryTaskEnd();
                expandedMenuOpen = taskState.isExpandedMenuOpen();
                actionable = taskState.getActionable();
                studentAddressShown = taskState.isStudentAddressShown();
            } else {
                studentAddressShown = false;
                primaryValue = 0;
                hasStopAssigned = false;
                taskStateTaskData = null;
                taskStateDropoffData = null;
                anyStarted = false;
                studentAddressHidden = false;
                plainRow = false;
                primaryTaskEnd = 0;
                expandedMenuOpen = false;
                actionable = false;
            }
            if (taskStateDirty != 0L) {
                dirtyFlags |= hasStopAssigned ? 131072L : 65536L;
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                dirtyFlags |= anyStarted ? 41943040L : 20971520L;
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                dirtyFlags |= studentAddressHidden ? 2097152L : 1048576L;
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                dirtyFlags |= plainRow ? 8224L : 4112L;
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                dirtyFlags |= actionable ? 524416L : 262208L;
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                dirtyFlags |= studentAddressShown ? 536870912L : 268435456L;
            }
            // Starts hidden and becomes visible only when the task data reports an in-progress
            // state.
            iconImageVisibility = View.GONE;
            valueVisibility = hasStopAssigned ? View.VISIBLE : View.GONE;
            // The header and the primary-end detail are exclusive: once any task has started, the
            // detail is shown and the header hidden.
            headerVisibility = anyStarted ? View.GONE : View.VISIBLE;
            primaryEndVisibility = anyStarted ? View.VISIBLE : View.GONE;
            // contentGroup is shown when the student address is hidden, and titleView when it is
            // shown.
            contentGroupVisibility = studentAddressHidden ? View.VISIBLE : View.GONE;
            subtitleVisibility = plainRow ? View.VISIBLE : View.GONE;
            arrowVisibility = actionable ? View.VISIBLE : View.GONE;
            // titleView ends up showing the chosen address, and statusView shows the task title.
            titleVisibility = studentAddressShown ? View.VISIBLE : View.GONE;
            boolean showsRiderCountOnAvatar;
            boolean actionVisible;
            if (taskStateTaskData != null) {
                backgroundRes = taskStateTaskData.getBackgroundRes();
                showsRiderCountOnAvatar = taskStateTaskData.getShowsRiderCountOnAvatar();
                riderExternalId = taskStateTaskData.getRiderExternalId();
                actionVisible = taskStateTaskData.isInProgressState();
                title = taskStateTaskData.getTitle();
                timeTextRes = taskStateTaskData.getTaskLabelRes();
                subtitleColorRes = taskStateTaskData.getSubtitleColorRes();
                pickup = taskStateTaskData.isPickup();
                titleColorRes = taskStateTaskData.getTitleColorRes();
                passengerCountText = taskStateTaskData.getPassengerCountText();
                displayTitleRes = taskStateTaskData.getDisplayTitleRes();
                actionTitleRes = taskStateTaskData.getActionTitleRes();
                statusTextRes = taskStateTaskData.getStatusTextRes();
            } else {
                backgroundRes = 0;
                showsRiderCountOnAvatar = false;
                riderExternalId = null;
                actionVisible = false;
                title = null;
                timeTextRes = 0;
                subtitleColorRes = 0;
                pickup = false;
                titleColorRes = 0;
                passengerCountText = null;
                displayTitleRes = 0;
                actionTitleRes = 0;
                statusTextRes = 0;
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                dirtyFlags |= showsRiderCountOnAvatar ? 2048L : 1024L;
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                dirtyFlags |= actionVisible ? 32768L : 16384L;
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                // 0x100 selects the dropoff address and 0x200 the pickup address; both are read
                // after this block.
                if (pickup) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            // The passenger count view is shown only for tasks that show the rider count on the
            // avatar.
            timeVisibility = showsRiderCountOnAvatar ? View.VISIBLE : View.GONE;
            if (actionVisible) {
                iconImageVisibility = View.VISIBLE;
            }
        } else {
            // Nothing from these defaults is applied, because bindDirty is also 0 in this case;
            // they only give every local a definite value.
            titleVisibility = 0;
            iconImageVisibility = 0;
            taskStateTaskData = null;
            taskStateDropoffData = null;
            primaryValue = 0;
            hasStopAssigned = false;
            anyStarted = false;
            plainRow = false;
            actionable = false;
            subtitleColorRes = 0;
            pickup = false;
            displayTitleRes = 0;
            actionTitleRes = 0;
            contentGroupVisibility = 0;
            primaryTaskEnd = 0;
            expandedMenuOpen = false;
            valueVisibility = 0;
            headerVisibility = 0;
            primaryEndVisibility = 0;
            subtitleVisibility = 0;
            arrowVisibility = 0;
            backgroundRes = 0;
            timeVisibility = 0;
            riderExternalId = null;
            title = null;
            timeTextRes = 0;
            titleColorRes = 0;
            passengerCountText = null;
            statusTextRes = 0;
        }
        long rowDirty = dirtyFlags & 0xaL;
        float statusBottomMargin;
        boolean rowEnabled;
        if (rowDirty != 0L) {
            // The row is clickable when it is actionable or when its expanded menu is open. For
            // example, actionable false with the menu open gives enabled true.
            rowEnabled = actionable ? true : expandedMenuOpen;
            // a plain row takes the same status offset as a started one
            if (plainRow) {
                anyStarted = true;
            }
            if (rowDirty != 0L) {
                dirtyFlags |= anyStarted ? 134217728L : 67108864L;
            }
            // Reads the dimension through the status view's resources: status_offset_started for
            // started or plain rows, status_offset otherwise.
            statusBottomMargin = statusView.getResources().getDimension(anyStarted ? DimenIds.status_offset_started : DimenIds.status_offset);
        } else {
            statusBottomMargin = 0.0F;
            rowEnabled = false;
        }
        // Each address is fetched only if its branch bit was set above. For example, pickup true
        // sets 0x200, pickupAddress is read and then replaces address; pickup false keeps the
        // dropoff address.
        String address = (0x100L & dirtyFlags) != 0L && taskStateTaskData != null ? taskStateTaskData.getDropoffAddress() : null;
        String pickupAddress = (dirtyFlags & 0x200L) != 0L && taskStateTaskData != null ? taskStateTaskData.getPickupAddress() : null;
        long bindDirty = 0xaL & dirtyFlags;
        if (bindDirty != 0L) {
            if (pickup) {
                address = pickupAddress;
            }
        } else {
            // No row update in this pass, so address is left null and not applied.
            address = null;
        }
        if (bindDirty != 0L) {
            // All row views are written together from the values computed above. With a null task
            // state the header stays visible and the other toggled views are hidden.
            BindingAdapters.setMultiStateIconStyle(this.iconView, titleColorRes);
            this.contentGroup.setVisibility(contentGroupVisibility);
            // The nested bindings get their new values here and apply them when executeBindingsOn
            // runs at the end of this method.
            this.actionButtonBinding.setStop(taskStateTaskData);
            this.actionButtonBinding.setBlocked(hasStopAssigned);
            this.expandedActionButtonBinding.setStopModel(taskStateDropoffData);
            BindingAdapters.setMultiStateIconStyle(this.iconImage, statusTextRes);
            this.iconImage.setVisibility(iconImageVisibility);
            BindingAdapters.setBackgroundStyle(this.iconImage, displayTitleRes);
            TextViewBindingAdapter.setText(this.titleView, address);
            this.titleView.setVisibility(titleVisibility);
            TextViewBindingAdapter.setText(this.subtitleView, riderExternalId);
            this.subtitleView.setVisibility(subtitleVisibility);
            BindingAdapters.setMultiStateIconStyle(this.arrowView, timeTextRes);
            this.arrowView.setVisibility(arrowVisibility);
            BindingAdapters.setBackgroundStyle(this.timeView, actionTitleRes);
            TextViewBindingAdapter.setText(this.timeView, passengerCountText);
            this.timeView.setVisibility(timeVisibility);
            this.headerBinding.getRoot().setVisibility(headerVisibility);
            BindingAdapters.setBottomMargin(this.statusView, statusBottomMargin);
            TextViewBindingAdapter.setText(this.statusView, title);
            BindingAdapters.setTextStyle(this.statusView, backgroundRes);
            BindingAdapters.setViewCardStyle(this.footerLayout, subtitleColorRes);
            this.motionLayout.setEnabled(rowEnabled);
            BindingAdapters.setViewCardStyle(this.motionLayout, primaryValue);
            BindingAdapters.setMotionState(this.motionLayout, expandedMenuOpen);
            // primaryTaskEnd is passed to setText(int), so it is used as a string resource id.
            this.detailView.setText(primaryTaskEnd);
            this.detailView.setVisibility(primaryEndVisibility);
            this.valueView.setVisibility(valueVisibility);
        }
        // Mask 0xc: the listener changed or a full rebind was requested. A task state change alone
        // does not push it again.
        if ((dirtyFlags & 0xcL) != 0) {
            this.actionButtonBinding.setStoplessTask(taskData);
            this.expandedActionButtonBinding.setStoplessTasks(taskData);
        }
        // Listeners and accessibility actions are attached only on a full rebind. The handlers
        // read the current fields at click time, so later setter calls need no reattachment.
        if ((dirtyFlags & 0x8L) != 0) {
            this.motionLayout.setOnClickListener(this.onRowClickListener);
            View rowView = this.motionLayout;
            BindingAdapters.setupClickableRowAccessibility(rowView, rowView.getResources().getString(ResourceIds2.row_click_action));
            this.valueView.setOnClickListener(this.onUndoActionClickListener);
            View undoView = this.valueView;
            BindingAdapters.setupClickableRowAccessibility(undoView, undoView.getResources().getString(ResourceIds2.row_click_action));
        }
        // The nested bindings run on every pass, after their variables were set above, so they
        // apply those values in the same pass.
        executeBindingsOn(headerBinding);
        executeBindingsOn(actionButtonBinding);
        executeBindingsOn(expandedActionButtonBinding);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only ids 26 and 282 belong to this layout; any other id returns false.
        boolean variableSet = true;
        if (26 == variableId) {
            setTaskData((StoplessTasksClickListener) variable);
        }
        else if (282 == variableId) {
            setTaskState((StoplessTasksDataItem.TaskDataItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
