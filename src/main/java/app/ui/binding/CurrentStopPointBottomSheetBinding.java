/*
 * Binds the current-stop bottom sheet's views and six child bindings to four view models: the
 * current stop point, the rider count, the comments-on-shift page state and the students scanning
 * state. Setters and LiveData change callbacks only set bits in the shared dirtyFlags word under
 * the object's lock and ask for a rebind. executeBindings later takes a snapshot of that word and
 * clears it, then reads only the sources whose bits are set, re-registers each LiveData it reads
 * and pushes the values into views. Choices derived on the way, such as scanner versus default
 * layout or expanded versus collapsed padding, are kept as extra high bits in the local copy so
 * later steps can test them. Child bindings get the same lifecycle owner, invalidation and
 * execution pass as this one.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import adapters.BindingAdapters;
import adapters.BindingAdapters2;
import callback.ClickHandler;
import comments.CommentsOnShiftViewModel;
import via.driver.R;
import app.timeliness.TimelinessData;
import via.driver.v2.stops.ArrivedAnimationData;
import via.driver.v2.stops.BasicStopUiData;
import via.driver.v2.stops.CurrentStopPointViewModel;
import via.driver.v2.stops.StopPointUiData;
import via.driver.v2.stops.StopTask;
import via.driver.v2.stops.StudentsScanningViewModel;
import via.driver.v2.vehicle.RiderCountViewModel;

/**
 * Passes most views and child bindings up to DriverStatusBinding, which holds them as fields.
 * Implements ClickHandler.Listener so that the two ClickHandler instances send taps back through
 * onClick with source ids 1 and 2.
 */
public class CurrentStopPointBottomSheetBinding extends DriverStatusBinding implements ClickHandler.Listener {

    /**
     * Lists the six layouts included under root index 0. mapBindings uses it to inflate them into
     * slots 10 to 15 of the 16-entry bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts layoutIncludes;
    /**
     * Left null, so mapBindings finds views only by their binding tags and by the includes listed
     * above.
     */
    @Nullable
    private static final SparseIntArray viewIdsByIndex;
    /**
     * Filled from slot 12 (the tasks_amount include). It is kept here because the superclass
     * constructor does not take it.
     */
    private final StopBinding tasksAmount;
    /**
     * Filled from slot 13 (the wait_break_label_layout include).
     */
    private final StopItemBinding4 waitBreakLabel;
    /**
     * Sends taps on overlay to onClick with source id 1. It is created once and attached only on a
     * full invalidation pass.
     */
    private final View.OnClickListener defaultClickListener;
    /**
     * Sends taps on closeButton to onClick with source id 2.
     */
    private final View.OnClickListener scannerClickListener;
    /**
     * Bit set of pending work, always read and written under synchronized(this). Bits 0x1 to
     * 0x20000 each belong to one local field id from onFieldChange. 0x40000, 0x80000, 0x100000 and
     * 0x200000 belong to the rider count, page state, students scanning and current stop point
     * variables. 0x400000 means rebind everything.
     */
    private long dirtyFlags;

    static {
        // 16 is the length of the bindings array, the same count the public constructor passes to
        // mapBindings.
        layoutIncludes = new ViewDataBinding.IncludedLayouts(16);
        // The three parallel arrays pair each include name with its slot and layout resource. For
        // example, tasks_amount maps to slot 12 and R.layout.tasks_amount.
        layoutIncludes.setIncludes(0,
                new String[]{
                        "comment_on_shift_banner_layout", "total_onboard_drawer",
                        "tasks_amount", "wait_break_label_layout",
                        "bottom_sheet_current_stop_point_default", "bottom_sheet_current_stop_point_with_open_scanner"},
                new int[]{
                        10, 11, 12, 13, 14, 15},
                new int[]{
                        R.layout.comment_on_shift_banner_layout, R.layout.total_onboard_drawer,
                        R.layout.tasks_amount, R.layout.wait_break_label_layout,
                        R.layout.bottom_sheet_current_stop_point_default, R.layout.bottom_sheet_current_stop_point_with_open_scanner});
        viewIdsByIndex = null;
    }

    /**
     * Maps the root's tagged views and includes into a 16-slot array and hands it to the private
     * constructor, which casts each slot.
     */
    public CurrentStopPointBottomSheetBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, layoutIncludes, viewIdsByIndex));
    }

    /**
     * Each slot index must match the one set up by layoutIncludes and the tags. For example, slot
     * 14 holds the default include and slot 15 the scanner include, which become headerBinding and
     * footerBinding.
     */
    private CurrentStopPointBottomSheetBinding(final DataBindingComponent bindingComponent,
                                               final View root,
                                               final Object[] bindings) {
        // 18 is the number of local observable ids, 0 to 17, which matches the cases in
        // onFieldChange. The argument order must follow the DriverStatusBinding constructor.
        super(bindingComponent, root, 18, (CurrentStopPointBinding) bindings[14], (StopScanningBinding) bindings[15],
                (TextView) bindings[9], (ItemLabelBinding2) bindings[10], (ConstraintLayout) bindings[0],
                (View) bindings[3], (TextView) bindings[5], (ImageButton) bindings[2],
                (View) bindings[1], (ImageView) bindings[4], (TextView) bindings[7],
                (TextView) bindings[8], null,
                null, null, (TextView) bindings[6],
                (RiderCountBinding) bindings[11], null);
        // Sets every bit until invalidateAll at the end replaces the value with 0x400000.
        this.dirtyFlags = -1;

        // Ties the included binding to this parent so that its rebind requests go through this
        // binding.
        setContainedBinding(this.headerBinding);

        setContainedBinding(this.footerBinding);

        // Clears the tag that mapBindings used to find this view, so it is not matched again.
        this.titleText.setTag(null);

        setContainedBinding(this.actionBinding);

        this.contentLayout.setTag(null);

        this.divider.setTag(null);

        this.subtitleText.setTag(null);

        this.closeButton.setTag(null);

        this.overlay.setTag(null);

        this.iconImage.setTag(null);

        // Assigned here, after super returns, because the superclass constructor does not carry
        // this include.
        this.tasksAmount = (StopBinding) bindings[12];
        setContainedBinding(this.tasksAmount);

        this.waitBreakLabel = (StopItemBinding4) bindings[13];
        setContainedBinding(this.waitBreakLabel);

        this.countText.setTag(null);

        this.labelText.setTag(null);

        this.statusText.setTag(null);

        setContainedBinding(this.riderCountBinding);
        // Links the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // listeners
        this.defaultClickListener = new ClickHandler(this, 1);
        // Source id 2 selects the second case in onClick.
        this.scannerClickListener = new ClickHandler(this, 2);
        // Must stay last. invalidateAll calls invalidateAll on tasksAmount and waitBreakLabel,
        // which are null until the lines above assign them.
        invalidateAll();
    }

    /**
     * Returns true if this binding has any dirty bit or if any of the six children reports pending
     * work. Only the own flag check runs under the lock; the children are asked after it is
     * released.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (actionBinding.hasPendingBindings()) {
            return true;
        }
        if (riderCountBinding.hasPendingBindings()) {
            return true;
        }
        if (tasksAmount.hasPendingBindings()) {
            return true;
        }
        if (waitBreakLabel.hasPendingBindings()) {
            return true;
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Overwrites rather than ORs the flags. 0x400000 is part of every source mask tested in
     * executeBindings, such as 0x600001 and 0x440008, so the next pass re-reads every source. It
     * then invalidates each child and asks for one rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x400000L;
        }
        actionBinding.invalidateAll();
        riderCountBinding.invalidateAll();
        tasksAmount.invalidateAll();
        waitBreakLabel.invalidateAll();
        headerBinding.invalidateAll();
        footerBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Sends a change on local id 0 to 17 to the handler that sets that id's dirty bit. Any other
     * id returns false, meaning no rebind. For example, the isPendingTasks LiveData is registered
     * as id 2, so a change reaches onChangeActionType, sets 0x4 and makes the blocks masked with
     * 0x600004 run again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeScannerButtonVisible((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeBreakOngoing((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeActionType((LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeLoadingFlag((LiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeCurrentStopPoint((LiveData<StopPointUiData>) object, fieldId);
            case 5:
                return onChangeWaitBreakLabel((StopItemBinding4) object, fieldId);
            case 6:
                return onChangeTotalOnboard((RiderCountBinding) object, fieldId);
            case 7:
                return onChangeCommentBanner((ItemLabelBinding2) object, fieldId);
            case 8:
                return onChangeNotTaskBlocked((LiveData<Boolean>) object, fieldId);
            case 9:
                return onChangeDefaultLayout((CurrentStopPointBinding) object, fieldId);
            case 10:
                return onChangeBreakBlocking((LiveData<Boolean>) object, fieldId);
            case 11:
                return onChangeImHereVisible((LiveData<Boolean>) object, fieldId);
            case 12:
                return onChangeCurrentStopState((LiveData<ArrivedAnimationData>) object, fieldId);
            case 13:
                return onChangeStopName((LiveData<String>) object, fieldId);
            case 14:
                return onChangeScannerLayout((StopScanningBinding) object, fieldId);
            case 15:
                return onChangeScanState((LiveData<StopTask.BreakTask2>) object, fieldId);
            case 16:
                return onChangeTasksAmount((StopBinding) object, fieldId);
            case 17:
                return onChangeBreakInactive((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Passes the same owner to all six children so their LiveData observers follow the same
     * lifecycle as this binding's.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.actionBinding.setLifecycleOwner(lifecycleOwner);
        this.riderCountBinding.setLifecycleOwner(lifecycleOwner);
        this.tasksAmount.setLifecycleOwner(lifecycleOwner);
        this.waitBreakLabel.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
        this.footerBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only fieldId 0, a change of the whole observed object, marks bit 0x1. That bit reruns the
     * scanner-visibility step, masked with 0x600001. Returning true tells the caller a rebind is
     * needed; any other fieldId returns false.
     */
    private boolean onChangeScannerButtonVisible(LiveData<Boolean> scannerButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x400 reruns the break-blocking step, which sets titleText visibility.
     */
    private boolean onChangeBreakBlocking(LiveData<Boolean> breakBlocking, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 reruns the break-ongoing step, which sets divider visibility.
     */
    private boolean onChangeBreakOngoing(LiveData<Boolean> breakOngoing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x800 reruns the im-here step and the status visibility that depends on it, both masked
     * with 0x600810.
     */
    private boolean onChangeImHereVisible(LiveData<Boolean> imHereVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 reruns the eta-icon visibility step and the selected flag passed to tasksAmount
     * and waitBreakLabel.
     */
    private boolean onChangeNotTaskBlocked(LiveData<Boolean> notTaskBlocked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20000 reruns the step that enables or disables closeButton and overlay.
     */
    private boolean onChangeBreakInactive(LiveData<Boolean> breakInactive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 reruns the pending-tasks step that drives countText, labelText and statusText
     * visibility.
     */
    private boolean onChangeActionType(LiveData<Boolean> actionType, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registered at id 3 by executeBindings for the rider count view model's getCanAddRiders
     * LiveData. Bit 0x8 is part of mask 0x440008, which re-reads that value and passes it to
     * riderCountBinding.
     */
    private boolean onChangeLoadingFlag(LiveData<Boolean> loadingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 is part of many masks, such as 0x600010, 0x600014 and 0x600114, because the stop
     * texts, timeliness icon, status text and eta icon all come from this one value.
     */
    private boolean onChangeCurrentStopPoint(LiveData<StopPointUiData> currentStopPoint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * No mask in executeBindings tests 0x20. The bit only keeps hasPendingBindings true until the
     * next pass clears the flags.
     */
    private boolean onChangeWaitBreakLabel(StopItemBinding4 waitBreakLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 is not tested by any mask in executeBindings. It only marks this binding as
     * pending.
     */
    private boolean onChangeTotalOnboard(RiderCountBinding totalOnboard, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80 is not tested by any mask in executeBindings. It only marks this binding as
     * pending.
     */
    private boolean onChangeCommentBanner(ItemLabelBinding2 commentBanner, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 is not tested by any mask in executeBindings. It only marks this binding as
     * pending.
     */
    private boolean onChangeDefaultLayout(CurrentStopPointBinding defaultLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1000 is part of mask 0x609000, which recomputes the bottom padding from the im-here
     * button state.
     */
    private boolean onChangeCurrentStopState(LiveData<ArrivedAnimationData> currentStopState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2000 reruns the step that copies the stop title into subtitleText's content
     * description.
     */
    private boolean onChangeStopName(LiveData<String> stopName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4000 is not tested by any mask in executeBindings. It only marks this binding as
     * pending.
     */
    private boolean onChangeScannerLayout(StopScanningBinding scannerLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8000 refreshes the break duration text and, through mask 0x609000, the bottom padding
     * decision.
     */
    private boolean onChangeScanState(LiveData<StopTask.BreakTask2> scanState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10000 is not tested by any mask in executeBindings. It only marks this binding as
     * pending.
     */
    private boolean onChangeTasksAmount(StopBinding tasksAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the view model and sets 0x80000, which mask 0x480000 uses to pass it to
     * actionBinding. It then reports property 30, the same id setVariable matches, and schedules a
     * rebind.
     */
    @Override
    public void setPageState(@Nullable CommentsOnShiftViewModel PageState) {
        this.mPageState = PageState;
        synchronized (this) {
            dirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * Bit 0x40000 is part of mask 0x440000, which passes the new view model to riderCountBinding.
     * It is also part of 0x440008, which re-registers id 3 on the new instance's getCanAddRiders
     * LiveData.
     */
    @Override
    public void setRiderCount(@Nullable RiderCountViewModel RiderCount) {
        this.mRiderCount = RiderCount;
        synchronized (this) {
            dirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(239);
        super.requestRebind();
    }

    /**
     * Bit 0x100000 is part of mask 0x500000, which passes the new view model to footerBinding as
     * its scanning view model.
     */
    @Override
    public void setStudentsScanning(@Nullable StudentsScanningViewModel StudentsScanning) {
        this.mStudentsScanning = StudentsScanning;
        synchronized (this) {
            dirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(275);
        super.requestRebind();
    }

    /**
     * Bit 0x200000 is part of nearly every source mask, such as 0x600001 and 0x600810. Replacing
     * the view model therefore re-reads all of its LiveData and moves every observer registration
     * to the new instance's sources.
     */
    @Override
    public void setCurrentStopPoint(@Nullable CurrentStopPointViewModel CurrentStopPoint) {
        this.mCurrentStopPoint = CurrentStopPoint;
        synchronized (this) {
            dirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    /**
     * Both source ids lead to onOpenUpcomingStopsTapped on the current view model. If no view
     * model is set, the tap does nothing.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg) {
        switch (sourceId) {
            case 1: {
                CurrentStopPointViewModel currentStopPoint = this.mCurrentStopPoint;
                if (currentStopPoint != null) {
                    currentStopPoint.onOpenUpcomingStopsTapped();
                }
                break;
            }
            case 2: {
                CurrentStopPointViewModel currentStopPoint1 = this.mCurrentStopPoint;
                if (currentStopPoint1 != null) {
                    currentStopPoint1.onOpenUpcomingStopsTapped();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Each bit of the dirty flags marks an observed source or a derived value that needs rebinding.
        long actualDirtyFlags;
        // The flags are copied and zeroed under the lock. A change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            actualDirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Each variable is read once into a local, so the whole pass works with one instance of
        // each view model.
        RiderCountViewModel riderCount = this.mRiderCount;
        CommentsOnShiftViewModel pageState = this.mPageState;
        StudentsScanningViewModel studentsScanning = this.mStudentsScanning;
        CurrentStopPointViewModel currentStopPoint = this.mCurrentStopPoint;
        Boolean riderCountModeValue = null;
        // Runs on a full pass, a new rider count model, or a change of its id-3 LiveData.
        // Registering again makes id 3 observe the current model's LiveData; a null model
        // registers null.
        if ((actualDirtyFlags & 0x440008L) != 0) {
            LiveData<Boolean> riderCountMode = riderCount != null ? riderCount.getCanAddRiders() : null;
            updateLiveDataRegistration(3, riderCountMode);
            if (riderCountMode != null) {
                riderCountModeValue = riderCountMode.getValue();
            }
        }
        // These defaults are only applied to views under the same masks that assign them, so an
        // unassigned 0 is never written.
        int scannerLayoutVisibility = 0;
        int defaultLayoutVisibility = 0;
        int dividerVisibility = 0;
        int countLabelVisibility = 0;
        int iconVisibility = 0;
        int titleVisibility = 0;
        int timelinessIconRes = 0;
        int timelinessColor = 0;
        String eta = null;
        String title = null;
        String arrivedOrPendingText = null;
        String headerText = null;
        String stopTitle = null;
        String breakDuration = null;
        boolean arrivedOrPending = false;
        boolean statusFlagValue = false;
        boolean animationVisible = false;
        boolean breakInactive = false;
        Boolean actionTypeValue = null;
        Boolean notTaskBlockedValue = null;
        LiveData<Boolean> taskToggle = null;
        LiveData<StopPointUiData> stopPointState = null;
        LiveData<StopTask.BreakTask2> breakTaskState = null;
        BasicStopUiData stopUiData = null;
        TimelinessData timeDisplay = null;
        StopTask.BreakTask2 taskState = null;
        // 0x62BD17 is the union of every bit that needs the current stop point view model. If none
        // is set, the whole block is skipped.
        if ((actualDirtyFlags & 0x62BD17L) != 0) {
            if ((actualDirtyFlags & 0x600001L) != 0) {
                // A null view model, null LiveData or null value all unbox to false. For example,
                // a true value makes the footer (scanner) VISIBLE and the header GONE.
                LiveData<Boolean> scannerToggle = currentStopPoint != null ? currentStopPoint.getScannerButtonVisible() : null;
                updateLiveDataRegistration(0, scannerToggle);
                boolean scannerVisible = ViewDataBinding.safeUnbox(scannerToggle != null ? scannerToggle.getValue() : null);
                if ((actualDirtyFlags & 0x600001L) != 0) {
                    if (scannerVisible) {
                        // Records the chosen branch in the local copy only; these high bits never
                        // reach the dirtyFlags field.
                        actualDirtyFlags |= 0x1000040000000L;
                    } else {
                        actualDirtyFlags |= 0x800020000000L;
                    }
                }
                scannerLayoutVisibility = scannerVisible ? View.VISIBLE : View.GONE;
                defaultLayoutVisibility = scannerVisible ? View.GONE : View.VISIBLE;
            }
            if ((actualDirtyFlags & 0x600002L) != 0) {
                LiveData<Boolean> breakInProgressToggle = currentStopPoint != null ? currentStopPoint.getBreakOngoing() : null;
                updateLiveDataRegistration(1, breakInProgressToggle);
                boolean breakInProgress = ViewDataBinding.safeUnbox(breakInProgressToggle != null ? breakInProgressToggle.getValue() : null);
                if ((actualDirtyFlags & 0x600002L) != 0) {
                    if (breakInProgress) {
                        actualDirtyFlags |= 0x400000000000L;
                    } else {
                        actualDirtyFlags |= 0x200000000000L;
                    }
                }
                dividerVisibility = breakInProgress ? View.GONE : View.VISIBLE;
            }
            if ((actualDirtyFlags & 0x600004L) != 0) {
                // The LiveData and its raw value are kept in taskToggle and actionTypeValue so the
                // later step gated by 0x400000000 can fall back on them.
                taskToggle = currentStopPoint != null ? currentStopPoint.isPendingTasks() : null;
                updateLiveDataRegistration(2, taskToggle);
                actionTypeValue = taskToggle != null ? taskToggle.getValue() : null;
                boolean hasTaskToggle = ViewDataBinding.safeUnbox(actionTypeValue);
                if ((actualDirtyFlags & 0x600004L) != 0) {
                    if (hasTaskToggle) {
                        actualDirtyFlags |= 0x40000000000L;
                    } else {
                        actualDirtyFlags |= 0x20000000000L;
                    }
                }
                countLabelVisibility = hasTaskToggle ? View.VISIBLE : View.GONE;
            }
            // The mask also holds 0x100 and 0x4 because the eta-icon step and the status-text step
            // need stopUiData even when only notTaskBlocked or pending tasks changed.
            if ((actualDirtyFlags & 0x600114L) != 0) {
                stopPointState = (currentStopPoint != null) ? currentStopPoint.getStopPointUiData() : null;
                updateLiveDataRegistration(4, stopPointState);
                stopUiData = stopPointState != null ? stopPointState.getValue() : null;
                // Narrower than the outer mask: scheduled time and eta texts refresh only when the
                // stop point itself changed or on a full pass.
                if ((actualDirtyFlags & 0x600010L) != 0) {
                    if (stopUiData != null) {
                        title = stopUiData.getScheduledTimeText();
                        eta = stopUiData.getEtaText();
                    }
                }
                // timeDisplay is needed whenever pending tasks change too, because
                // arrivedOrPending feeds the statusText decision below.
                if ((actualDirtyFlags & 0x600014L) != 0) {
                    timeDisplay = stopUiData != null ? stopUiData.getTimeDisplay() : null;
                    if ((actualDirtyFlags & 0x600010L) != 0) {
                        Integer timelinessIconValue = null;
                        if (timeDisplay != null) {
                            timelinessColor = timeDisplay.getTimelinessLabelRes();
                            timelinessIconValue = timeDisplay.getTimelinessIconRes();
                            // The message is formatted with the root view's context; the label
                            // colour and icon come straight from timeDisplay.
                            arrivedOrPendingText = timeDisplay.getFormattedMessage(getRoot().getContext());
                        }
                        // A null icon resource unboxes to 0, which is passed on to setEndDrawable.
                        timelinessIconRes = ViewDataBinding.safeUnbox(timelinessIconValue);
                    }
                    if (timeDisplay != null) {
                        arrivedOrPending = timeDisplay.isArrivedAndPending();
                    }
                    // The true branch sets 0x400000000, which enables the pending-tasks re-read
                    // step further down.
                    if ((actualDirtyFlags & 0x600014L) != 0) {
                        if (arrivedOrPending) {
                            actualDirtyFlags |= 0x400000000L;
                        } else {
                            actualDirtyFlags |= 0x200000000L;
                        }
                    }
                }
            }
            // The header text is a plain getter, not a LiveData, so it is read only when the view
            // model is replaced or on a full pass.
            if ((actualDirtyFlags & 0x600000L) != 0) {
                headerText = currentStopPoint != null ? currentStopPoint.getHeaderText() : null;
            }
            if ((actualDirtyFlags & 0x600110L) != 0) {
                // Reads getNotTaskBlocked and registers it as id 8. isEtaLabelVisible takes that
                // flag, and a null stopUiData gives false, which hides iconImage.
                LiveData<Boolean> etaAvailability = currentStopPoint != null ? currentStopPoint.getNotTaskBlocked() : null;
                updateLiveDataRegistration(8, etaAvailability);
                notTaskBlockedValue = etaAvailability != null ? etaAvailability.getValue() : null;
                boolean hasEta = ViewDataBinding.safeUnbox(notTaskBlockedValue);
                boolean etaLabelState = stopUiData != null ? stopUiData.isEtaLabelVisible(hasEta) : false;
                if ((actualDirtyFlags & 0x600110L) != 0) {
                    if (etaLabelState) {
                        actualDirtyFlags |= 0x1000000L;
                    } else {
                        actualDirtyFlags |= 0x800000L;
                    }
                }
                iconVisibility = etaLabelState ? View.VISIBLE : View.GONE;
            }
            // When break blocking is true, titleText, which carries the break duration, is shown;
            // otherwise it is GONE.
            if ((actualDirtyFlags & 0x600400L) != 0) {
                LiveData<Boolean> breakBlockingToggle = currentStopPoint != null ? currentStopPoint.getBreakBlocking() : null;
                updateLiveDataRegistration(10, breakBlockingToggle);
                boolean breakBlocking = ViewDataBinding.safeUnbox(breakBlockingToggle != null ? breakBlockingToggle.getValue() : null);
                if ((actualDirtyFlags & 0x600400L) != 0) {
                    if (breakBlocking) {
                        actualDirtyFlags |= 0x10000000L;
                    } else {
                        actualDirtyFlags |= 0x8000000L;
                    }
                }
                titleVisibility = breakBlocking ? View.VISIBLE : View.GONE;
            }
            // Runs on a new stop point as well as on im-here changes, because status visibility
            // combines both. A true value sets 0x10000000000, which triggers the stop point
            // re-read below.
            if ((actualDirtyFlags & 0x600810L) != 0) {
                LiveData<Boolean> statusVisibilityToggle = currentStopPoint != null ? currentStopPoint.getImHereVisible() : null;
                updateLiveDataRegistration(11, statusVisibilityToggle);
                statusFlagValue = ViewDataBinding.safeUnbox(statusVisibilityToggle != null ? statusVisibilityToggle.getValue() : null);
                if ((actualDirtyFlags & 0x600810L) != 0) {
                    if (statusFlagValue) {
                        actualDirtyFlags |= 0x10000000000L;
                    } else {
                        actualDirtyFlags |= 0x8000000000L;
                    }
                }
            }
            // 0x609000 covers a replaced view model, a button-state change (0x1000) and an active
            // break task change (0x8000), because the padding decision uses both sources.
            if ((actualDirtyFlags & 0x609000L) != 0) {
                LiveData<ArrivedAnimationData> animationCarrier = currentStopPoint != null ? currentStopPoint.getImHereButtonState() : null;
                updateLiveDataRegistration(12, animationCarrier);
                ArrivedAnimationData animation = animationCarrier != null ? animationCarrier.getValue() : null;
                if (animation != null) {
                    animationVisible = animation.isVisible();
                }
                // A hidden animation sets 0x80000000000, which enables the break-task step that
                // can still choose expanded height.
                if ((actualDirtyFlags & 0x609000L) != 0) {
                    if (animationVisible) {
                        actualDirtyFlags |= 0x100000000000L;
                    } else {
                        actualDirtyFlags |= 0x80000000000L;
                    }
                }
            }
            if ((actualDirtyFlags & 0x602000L) != 0) {
                LiveData<String> stopTitleSource = currentStopPoint != null ? currentStopPoint.getStopTitle() : null;
                updateLiveDataRegistration(13, stopTitleSource);
                stopTitle = stopTitleSource != null ? stopTitleSource.getValue() : null;
            }
            // Also registers id 15, so a change in the active break task refreshes titleText.
            if ((actualDirtyFlags & 0x608000L) != 0) {
                breakTaskState = currentStopPoint != null ? currentStopPoint.getActiveBreakTask() : null;
                updateLiveDataRegistration(15, breakTaskState);
                taskState = breakTaskState != null ? breakTaskState.getValue() : null;
                if (taskState != null) {
                    breakDuration = taskState.getCurrentDurationString();
                }
            }
            // The value unboxes to false when missing, which disables closeButton and overlay.
            if ((actualDirtyFlags & 0x620000L) != 0) {
                LiveData<Boolean> scannerEnabled = currentStopPoint != null ? currentStopPoint.getBreakInactive() : null;
                updateLiveDataRegistration(17, scannerEnabled);
                breakInactive = ViewDataBinding.safeUnbox(scannerEnabled != null ? scannerEnabled.getValue() : null);
            }
        }
        boolean notArrivedOrPending = false;
        boolean hasBreakTask = false;
        // 0x90000000000 joins the im-here-visible bit and the animation-hidden bit. Each gates a
        // re-read of a source the block above may not have read in this pass.
        if ((actualDirtyFlags & 0x90000000000L) != 0) {
            if ((actualDirtyFlags & 0x10000000000L) != 0) {
                // Re-reads the stop point and registers id 4 again, so status visibility uses the
                // current arrivedOrPending even when 0x10 was not dirty.
                LiveData<StopPointUiData> stopPointSource = currentStopPoint != null ? currentStopPoint.getStopPointUiData() : stopPointState;
                updateLiveDataRegistration(4, stopPointSource);
                if (stopPointSource != null) {
                    stopUiData = stopPointSource.getValue();
                }
                if (stopUiData != null) {
                    timeDisplay = stopUiData.getTimeDisplay();
                }
                if (timeDisplay != null) {
                    arrivedOrPending = timeDisplay.isArrivedAndPending();
                }
                if ((actualDirtyFlags & 0x600014L) != 0) {
                    if (arrivedOrPending) {
                        actualDirtyFlags |= 0x400000000L;
                    } else {
                        actualDirtyFlags |= 0x200000000L;
                    }
                }
                // Stays false when this step does not run, which keeps the subtitle hidden below.
                notArrivedOrPending = !arrivedOrPending;
            }
            // Only runs when the animation is hidden. It re-reads the break task so that its
            // presence can still decide the height.
            if ((actualDirtyFlags & 0x80000000000L) != 0) {
                if (currentStopPoint != null) {
                    breakTaskState = currentStopPoint.getActiveBreakTask();
                }
                updateLiveDataRegistration(15, breakTaskState);
                if (breakTaskState != null) {
                    taskState = breakTaskState.getValue();
                }
                hasBreakTask = taskState != null;
                if ((actualDirtyFlags & 0x80000000000L) != 0) {
                    if (hasBreakTask) {
                        actualDirtyFlags |= 0x4000000000L;
                    } else {
                        actualDirtyFlags |= 0x2000000000L;
                    }
                }
            }
        }
        int statusVisibility = 0;
        // Subtitle visibility is im-here visible AND not arrived-and-pending. For example, true
        // and false gives VISIBLE, while im-here false forces GONE whatever the stop state is.
        if ((actualDirtyFlags & 0x600810L) != 0) {
            if (!statusFlagValue) {
                notArrivedOrPending = false;
            }
            if ((actualDirtyFlags & 0x600810L) != 0) {
                if (notArrivedOrPending) {
                    actualDirtyFlags |= 0x1000000000L;
                } else {
                    actualDirtyFlags |= 0x800000000L;
                }
            }
            statusVisibility = notArrivedOrPending ? View.VISIBLE : View.GONE;
        }
        boolean showStatusText = false;
        // Runs only when arrivedOrPending took its true branch. If the view model is null, it
        // falls back on the LiveData and value saved earlier.
        if ((actualDirtyFlags & 0x400000000L) != 0) {
            LiveData<Boolean> actionTypeSource = currentStopPoint != null ? currentStopPoint.isPendingTasks() : taskToggle;
            updateLiveDataRegistration(2, actionTypeSource);
            boolean actionLoaded = ViewDataBinding.safeUnbox(actionTypeSource != null ? actionTypeSource.getValue() : actionTypeValue);
            if ((actualDirtyFlags & 0x600004L) != 0) {
                if (actionLoaded) {
                    actualDirtyFlags |= 0x40000000000L;
                } else {
                    actualDirtyFlags |= 0x20000000000L;
                }
            }
            // The status text may only show when there are no pending tasks.
            showStatusText = !actionLoaded;
        }
        // Full height when a break task was found (bit 0x4000000000) and it reports hasNoState();
        // otherwise false.
        boolean isFullHeightState = (actualDirtyFlags & 0x4000000000L) != 0 && taskState != null ? taskState.hasNoState() : false;
        int breakTextVisibility = 0;
        if ((actualDirtyFlags & 0x600014L) != 0) {
            // statusText needs both arrived-and-pending and no pending tasks. For example, arrived
            // with tasks left gives GONE, and arrived with none gives VISIBLE.
            if (!arrivedOrPending) {
                showStatusText = false;
            }
            if ((actualDirtyFlags & 0x600014L) != 0) {
                if (showStatusText) {
                    actualDirtyFlags |= 0x4000000L;
                } else {
                    actualDirtyFlags |= 0x2000000L;
                }
            }
            breakTextVisibility = showStatusText ? View.VISIBLE : View.GONE;
        }
        // Clears full height unless the break-task step ran in this pass and found a task.
        if ((actualDirtyFlags & 0x80000000000L) == 0 || !hasBreakTask) {
            isFullHeightState = false;
        }
        float animationSize = 0.0F;
        if ((actualDirtyFlags & 0x609000L) != 0) {
            // A visible im-here animation always wins. Visible animation gives expanded height. A
            // hidden animation with a break task that has no state also gives expanded height.
            // Anything else gives collapsed height.
            if (animationVisible) {
                isFullHeightState = true;
            }
            if ((actualDirtyFlags & 0x609000L) != 0) {
                if (isFullHeightState) {
                    actualDirtyFlags |= 0x100000000L;
                } else {
                    actualDirtyFlags |= 0x80000000L;
                }
            }
            // getDimension returns the size in pixels as a float, which setBottomPadding receives.
            animationSize = this.contentLayout.getResources().getDimension(isFullHeightState ? R.dimen.bottom_sheet_expanded_height : R.dimen.bottom_sheet_collapsed_height);
        }
        // On a new view model or a full pass, the header and footer get the same view model, and
        // the overlay's content description becomes the header text.
        if ((actualDirtyFlags & 0x600000L) != 0) {
            this.headerBinding.setViewModel(currentStopPoint);
            this.footerBinding.setCurrentStopViewModel(currentStopPoint);
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.overlay.setContentDescription(headerText);
            }
        }
        // Shows exactly one of the two includes: the header when the scanner button is hidden, the
        // footer when it is visible.
        if ((actualDirtyFlags & 0x600001L) != 0) {
            headerBinding.getRoot().setVisibility(defaultLayoutVisibility);
            footerBinding.getRoot().setVisibility(scannerLayoutVisibility);
        }
        if ((actualDirtyFlags & 0x500000L) != 0) {
            this.footerBinding.setScanningViewModel(studentsScanning);
        }
        // The text and the visibility of titleText are set under separate masks, so each refreshes
        // only on its own source.
        if ((actualDirtyFlags & 0x608000L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, breakDuration);
        }
        if ((actualDirtyFlags & 0x600400L) != 0) {
            this.titleText.setVisibility(titleVisibility);
        }
        if ((actualDirtyFlags & 0x480000L) != 0) {
            this.actionBinding.setItemModel(pageState);
        }
        // The padding uses animationSize from the height decision above, which runs under the same
        // 0x609000 mask.
        if ((actualDirtyFlags & 0x609000L) != 0) {
            BindingAdapters.setBottomPadding(this.contentLayout, animationSize);
        }
        if ((actualDirtyFlags & 0x600002L) != 0) {
            this.divider.setVisibility(dividerVisibility);
        }
        // The subtitle and statusText share the same end icon and tint. The children receive the
        // same stopUiData here and bind it when they execute at the end of this pass.
        if ((actualDirtyFlags & 0x600010L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, eta);
            BindingAdapters.setEndDrawable(this.subtitleText, timelinessIconRes);
            BindingAdapters.tintCompoundDrawables(this.subtitleText, timelinessColor);
            this.tasksAmount.setStop(stopUiData);
            this.waitBreakLabel.setStop(stopUiData);
            TextViewBindingAdapter.setText(this.labelText, title);
            TextViewBindingAdapter.setText(this.statusText, arrivedOrPendingText);
            BindingAdapters.setEndDrawable(this.statusText, timelinessIconRes);
            BindingAdapters.tintCompoundDrawables(this.statusText, timelinessColor);
        }
        if ((actualDirtyFlags & 0x600810L) != 0) {
            this.subtitleText.setVisibility(statusVisibility);
        }
        if ((actualDirtyFlags & 0x602000L) != 0 && ViewDataBinding.getBuildSdkInt() >= 4) {
            this.subtitleText.setContentDescription(stopTitle);
        }
        // Listeners never change, so they are attached only on a full invalidation pass.
        if ((actualDirtyFlags & 0x400000L) != 0) {
            this.closeButton.setOnClickListener(this.scannerClickListener);
            this.overlay.setOnClickListener(this.defaultClickListener);
        }
        // Both controls follow breakInactive: false disables them.
        if ((actualDirtyFlags & 0x620000L) != 0) {
            BindingAdapters2.setViewEnabled(this.closeButton, breakInactive);
            BindingAdapters2.setViewEnabled(this.overlay, breakInactive);
        }
        if ((actualDirtyFlags & 0x600110L) != 0) {
            this.iconImage.setVisibility(iconVisibility);
        }
        // The boxed value is passed as-is and may be null when the LiveData or its value is
        // missing.
        if ((actualDirtyFlags & 0x600100L) != 0) {
            this.tasksAmount.setSelected(notTaskBlockedValue);
            this.waitBreakLabel.setFlag(notTaskBlockedValue);
        }
        // countText and labelText share one visibility, shown only while tasks are pending.
        if ((actualDirtyFlags & 0x600004L) != 0) {
            this.countText.setVisibility(countLabelVisibility);
            this.labelText.setVisibility(countLabelVisibility);
        }
        if ((actualDirtyFlags & 0x600014L) != 0) {
            this.statusText.setVisibility(breakTextVisibility);
        }
        if ((actualDirtyFlags & 0x440000L) != 0) {
            this.riderCountBinding.setViewModel(riderCount);
        }
        // Passes the raw Boolean from getCanAddRiders, which is null when the model or its
        // LiveData is absent.
        if ((actualDirtyFlags & 0x440008L) != 0) {
            this.riderCountBinding.setSuccessFlag(riderCountModeValue);
        }
        // Children execute after this binding has set their variables, so they bind the new values
        // in the same pass.
        ViewDataBinding.executeBindingsOn(this.actionBinding);
        ViewDataBinding.executeBindingsOn(this.riderCountBinding);
        ViewDataBinding.executeBindingsOn(this.tasksAmount);
        ViewDataBinding.executeBindingsOn(this.waitBreakLabel);
        ViewDataBinding.executeBindingsOn(this.headerBinding);
        ViewDataBinding.executeBindingsOn(this.footerBinding);
    }

    /**
     * The ids 30, 239, 275 and 300 match the ids each setter reports through
     * notifyPropertyChanged. An unknown id returns false. A value of the wrong type for a known id
     * fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (30 == variableId) {
            setPageState((CommentsOnShiftViewModel) variable);
        }
        else if (239 == variableId) {
            setRiderCount((RiderCountViewModel) variable);
        }
        else if (275 == variableId) {
            setStudentsScanning((StudentsScanningViewModel) variable);
        }
        else if (300 == variableId) {
            setCurrentStopPoint((CurrentStopPointViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
