/*
 * Binds the current-stop-point screen: four view models set from outside (rider count, comments
 * page state, students scanning and current stop point) become text, visibility, margins, click
 * listeners and enabled states on its views, and are handed on to six included layouts. Each
 * setter and each observed LiveData change sets a bit in dirtyFlags and asks for a rebind.
 * executeBindings() later takes and clears those bits under the object lock, re-reads and
 * re-registers only the LiveData whose bits are set, and writes only the views whose masks match.
 * Several views combine values, so their masks join several slots. hasPendingBindings(),
 * invalidateAll() and setLifecycleOwner() all reach the six included bindings too.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import adapters.BindingAdapters;
import adapters.ViewAdapters;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import app.res.DimenIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.timeliness.TimelinessData;
import callback.ClickHandler;
import comments.CommentsOnShiftViewModel;
import via.driver.v2.stops.BasicStopUiData;
import via.driver.v2.stops.CurrentStopPointViewModel;
import via.driver.v2.stops.StopPointUiData;
import via.driver.v2.stops.StopTask;
import via.driver.v2.stops.StudentsScanningViewModel;
import via.driver.v2.vehicle.RiderCountViewModel;

/**
 * Implements ClickHandler.Listener so the two ClickHandler instances built in the constructor
 * route taps back into onClick() with source ids 1 and 2.
 */
public class StopPointBindingImpl extends DriverStatusBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    // Included layouts live at binding indices 11-16; the barrier is only looked up by id.
    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(18);
        // The includes sit directly in the view at index 0, and the three arrays line up by
        // position, so index 15 is the default bottom sheet and index 16 the one with the open
        // scanner.
        INCLUDES.setIncludes(0, new String[] {"comment_on_shift_banner_layout", "total_onboard_drawer", "tasks_amount", "wait_break_label_layout", "bottom_sheet_current_stop_point_default", "bottom_sheet_current_stop_point_with_open_scanner"},
                new int[] {11, 12, 13, 14, 15, 16},
                new int[] {LayoutRes.comment_on_shift_banner_layout, LayoutRes.total_onboard_drawer, LayoutRes.tasks_amount, LayoutRes.wait_break_label_layout, LayoutRes.bottom_sheet_current_stop_point_default,
                        LayoutRes.bottom_sheet_current_stop_point_with_open_scanner});
        // 18 is the total count of bound views, indices 0 to 17, the same number mapBindings
        // receives.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(ResourceIds.stop_point_barrier, 17);
    }
    /**
     * Bits 0 to 15 mark observed slots, slot n at 1L << n. The next bits are 0x10000 riderCount,
     * 0x20000 pageState, 0x40000 studentsScanning, 0x80000 currentStopPoint and 0x100000 a full
     * rebind. Starting at -1 sets every bit, and the constructor's invalidateAll() then narrows it to the
     * full-rebind bit. Bits at 0x200000 and above are set only on executeBindings()'s local copy to record which
     * way a condition went, so they never carry into the next pass.
     */
    private long dirtyFlags = -1L;
    /**
     * Both listeners are attached only on a full-rebind pass, this one to closeButton and
     * onClickListener1 to overlay, and both end in onOpenUpcomingStopsTapped().
     */
    private final View.OnClickListener onClickListener2;
    private final View.OnClickListener onClickListener1;

    /**
     * mapBindings walks the inflated root and fills an array with one entry per index, 0 to 17,
     * which the private constructor casts into the superclass fields.
     */
    public StopPointBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, INCLUDES, VIEW_IDS));
    }

    private StopPointBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 16 is the number of observable slots, matching cases 0 to 15 in onFieldChange() and the
        // slot ids passed to updateLiveDataRegistration().
        super(bindingComponent, root, 16
                , (CurrentStopPointBinding) bindings[15]
                , (StopScanningBinding) bindings[16]
                , (TextView) bindings[7]
                , (ItemLabelBinding2) bindings[11]
                , (ConstraintLayout) bindings[0]
                , (View) bindings[10]
                , (TextView) bindings[4]
                , (ImageButton) bindings[3]
                , (View) bindings[1]
                , (ImageView) bindings[2]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (StopBinding) bindings[13]
                , (Barrier) bindings[17]
                , (FrameLayout) bindings[5]
                , (TextView) bindings[6]
                , (RiderCountBinding) bindings[12]
                , (StopItemBinding4) bindings[14]
        );
        // Each included binding is marked as contained by this one, so its rebind requests are
        // routed through this binding.
        setContainedBinding(this.headerBinding);
        setContainedBinding(this.footerBinding);
        // Clearing tags removes the layout-time binding tags that mapBindings used to locate these
        // views.
        this.titleText.setTag(null);
        setContainedBinding(this.actionBinding);
        this.contentLayout.setTag(null);
        this.divider.setTag(null);
        this.subtitleText.setTag(null);
        this.closeButton.setTag(null);
        this.overlay.setTag(null);
        this.iconImage.setTag(null);
        this.countText.setTag(null);
        this.labelText.setTag(null);
        setContainedBinding(this.listBinding);
        this.progressContainer.setTag(null);
        this.statusText.setTag(null);
        setContainedBinding(this.riderCountBinding);
        setContainedBinding(this.footerBarBinding);
        // Ties the root view to this binding so data binding lookups on the root find it.
        setRootTag(root);
        // Created before invalidateAll() sets the full-rebind bit, under which executeBindings()
        // attaches them.
        this.onClickListener2 = new ClickHandler(this, 2);
        this.onClickListener1 = new ClickHandler(this, 1);
        // Also invalidates all six included bindings, so each of them fully binds on the first
        // pass too.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only the own flags are read under the lock; the included bindings are then asked one by
        // one outside it, returning true at the first one that is pending.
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
        if (listBinding.hasPendingBindings()) {
            return true;
        }
        if (footerBarBinding.hasPendingBindings()) {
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning drops other pending bits. That loses nothing, because every mask in executeBindings()
            // includes 0x100000.
            dirtyFlags = 0x100000L;
        }
        actionBinding.invalidateAll();
        riderCountBinding.invalidateAll();
        listBinding.invalidateAll();
        footerBarBinding.invalidateAll();
        headerBinding.invalidateAll();
        footerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Handler names do not follow the values. Slot 0 is filled from isScannerOpen in executeBindings(),
            // slot 1 from actionType, slot 2 from isCollapsed, slot 8 from isExpanded, and so on.
            case 0:
                return onChangeIsVisible((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeIsActive((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeHasNext((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeIsLoading((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeStopPoint((androidx.lifecycle.LiveData<StopPointUiData>) object, fieldId);
            case 5:
                return onChangeSubView((StopItemBinding4) object, fieldId);
            case 6:
                return onChangeTasks((RiderCountBinding) object, fieldId);
            case 7:
                return onChangeHeader((ItemLabelBinding2) object, fieldId);
            case 8:
                return onChangeIsOpen((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 9:
                return onChangeRowState((CurrentStopPointBinding) object, fieldId);
            case 10:
                return onChangeIsScanning((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 11:
                return onChangeIsEnabled((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 12:
                return onChangeStopInfo((StopScanningBinding) object, fieldId);
            case 13:
                return onChangeStatus((androidx.lifecycle.LiveData<StopTask.BreakTask2>) object, fieldId);
            case 14:
                return onChangeFooter((StopBinding) object, fieldId);
            case 15:
                return onChangeIsBusy((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 9 bit 0x200; no mask in executeBindings() tests it, so this only marks the binding as
     * pending.
     */
    private boolean onChangeRowState(CurrentStopPointBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 12 bit 0x1000; no mask in executeBindings() tests it, so it only makes
     * hasPendingBindings() return true.
     */
    private boolean onChangeStopInfo(StopScanningBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 bit 0x80; no mask in executeBindings() tests it.
     */
    private boolean onChangeHeader(ItemLabelBinding2 ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 holds riderCount.isSubmitted(); bit 0x8 falls inside mask 0x110008, so the next pass
     * re-reads it and passes it to riderCountBinding.
     */
    private boolean onChangeIsLoading(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 14 bit 0x4000; no mask in executeBindings() tests it.
     */
    private boolean onChangeFooter(StopBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 bit 0x40; no mask in executeBindings() tests it.
     */
    private boolean onChangeTasks(RiderCountBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10 holds isScanning(); bit 0x400 drives titleText visibility through mask 0x180400.
     */
    private boolean onChangeIsScanning(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 13 holds studentTracking(); bit 0x2000 recomputes titleText's text and contentLayout's
     * margin through mask 0x182000.
     */
    private boolean onChangeStatus(androidx.lifecycle.LiveData<StopTask.BreakTask2> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 holds isCollapsed(); bit 0x4 recomputes divider visibility through mask 0x180104.
     */
    private boolean onChangeHasNext(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8 holds isExpanded(); its bit 0x100 shares mask 0x180104 with isCollapsed, so either
     * change recomputes the divider.
     */
    private boolean onChangeIsOpen(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 11 holds isEnabled(); bit 0x800 recomputes subtitleText visibility through mask
     * 0x180810.
     */
    private boolean onChangeIsEnabled(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 holds isScannerOpen(); bit 0x1 swaps which bottom sheet is visible through mask
     * 0x180001.
     */
    private boolean onChangeIsVisible(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 15 holds isLongTimeWait(); bit 0x8000 updates the enabled state of closeButton and
     * overlay.
     */
    private boolean onChangeIsBusy(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds actionType(); bit 0x2 affects countText and labelText visibility (0x180002) and
     * progress visibility (0x180012).
     */
    private boolean onChangeIsActive(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 holds getStop(); bit 0x10 is in masks 0x180010, 0x180012 and 0x180810, so a new stop
     * refreshes texts, icon, timeliness colours, progress and subtitle visibility.
     */
    private boolean onChangeStopPoint(androidx.lifecycle.LiveData<StopPointUiData> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 bit 0x20; no mask in executeBindings() tests it.
     */
    private boolean onChangeSubView(StopItemBinding4 ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passing the same owner to every included binding makes their LiveData observers follow
        // the same lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        this.actionBinding.setLifecycleOwner(lifecycleOwner);
        this.riderCountBinding.setLifecycleOwner(lifecycleOwner);
        this.listBinding.setLifecycleOwner(lifecycleOwner);
        this.footerBarBinding.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
        this.footerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setPageState(CommentsOnShiftViewModel Model) {
        // Bit 0x20000 appears only in mask 0x120000, so the next pass just hands the model to
        // actionBinding; 30 is the id setVariable() maps to this setter.
        this.mPageState = Model;
        synchronized (this) {
            dirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setRiderCount(RiderCountViewModel Model) {
        // Bit 0x10000 appears in masks 0x110000 and 0x110008, so the next pass hands the model to
        // riderCountBinding and re-registers its isSubmitted LiveData in slot 3.
        this.mRiderCount = Model;
        synchronized (this) {
            dirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(239);
        super.requestRebind();
    }

    @Override
    public void setStudentsScanning(StudentsScanningViewModel Model) {
        // Bit 0x40000 appears only in mask 0x140000, so the next pass hands the model to
        // footerBinding alone.
        this.mStudentsScanning = Model;
        synchronized (this) {
            dirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(275);
        super.requestRebind();
    }

    @Override
    public void setCurrentStopPoint(CurrentStopPointViewModel Model) {
        // Bit 0x80000 is part of every mask built on this model, so a new model makes the next
        // pass re-read and re-register all its LiveData and hand it to headerBinding and
        // footerBinding.
        this.mCurrentStopPoint = Model;
        synchronized (this) {
            dirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                CurrentStopPointViewModel Model = this.mCurrentStopPoint;
                if (Model != null) {
                    Model.onOpenUpcomingStopsTapped();
                }
                break;
            }
            case 2: {
                CurrentStopPointViewModel Model1 = this.mCurrentStopPoint;
                if (Model1 != null) {
                    Model1.onOpenUpcomingStopsTapped();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing in one locked step means a change that arrives during this pass
        // sets fresh bits and asks for another pass instead of being wiped unseen.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Each model field is read once, so the whole pass works from one set of models even if a
        // setter runs meanwhile.
        RiderCountViewModel riderCount = this.mRiderCount;
        CommentsOnShiftViewModel pageState = this.mPageState;
        StudentsScanningViewModel studentsScanning = this.mStudentsScanning;
        CurrentStopPointViewModel currentStopPoint = this.mCurrentStopPoint;
        Boolean isSubmittedValue;
        // Re-read when slot 3 fires, riderCount changes or on a full pass; with no riderCount the
        // slot is registered with null and isSubmittedValue stays null.
        if ((dirtyFlags & 0x110008L) != 0L) {
            androidx.lifecycle.LiveData<Boolean> isSubmitted;
            if (riderCount != null) {
                isSubmitted = riderCount.isSubmitted();
            } else {
                isSubmitted = null;
            }
            updateLiveDataRegistration(3, isSubmitted);
            if (isSubmitted != null) {
                isSubmittedValue = isSubmitted.getValue();
            } else {
                isSubmittedValue = null;
            }
        } else {
            isSubmittedValue = null;
        }
        boolean collapsed;
        boolean enabled;
        androidx.lifecycle.LiveData<StopPointUiData> stopLiveData;
        String taskTitle;
        StopTask.BreakTask2 nextTask;
        String subtitle;
        boolean hasStatus;
        int hasNextTask;
        int titleVisibility;
        Spannable timelinessText;
        String label;
        int defaultSheetVisibility;
        String description;
        Boolean actionTypeValue;
        TimelinessData timeliness;
        int timelinessColor;
        int scannerSheetVisibility;
        int iconVisibility;
        androidx.lifecycle.LiveData<Boolean> actionTypeLiveData;
        int timelinessTint;
        BasicStopUiData stop;
        boolean longTimeWait;
        int actionTypeVisibility;
        // 0x18ad17 joins every currentStopPoint-derived slot (0, 1, 2, 4, 8, 10, 11, 13, 15) with
        // the model and full-rebind bits. The placeholder values set in else branches never reach
        // a view, because each view write below is guarded by the same mask that computed its
        // value.
        if ((0x18ad17L & dirtyFlags) != 0L) {
            long scannerFlags = dirtyFlags & 0x180001L;
            if (scannerFlags != 0L) {
                androidx.lifecycle.LiveData<Boolean> isScannerOpen;
                if (currentStopPoint != null) {
                    isScannerOpen = currentStopPoint.isScannerOpen();
                } else {
                    isScannerOpen = null;
                }
                // Registering in a slot observes the given LiveData and drops whatever was
                // observed there before, so a new model moves the observer.
                updateLiveDataRegistration(0, isScannerOpen);
                // safeUnbox turns null into false, so with no model or no value the scanner counts
                // as closed: headerBinding's root becomes VISIBLE (0) and footerBinding's GONE
                // (8).
                boolean scannerOpen = ViewDataBinding.safeUnbox(isScannerOpen != null ? isScannerOpen.getValue() : null);
                if (scannerFlags != 0L) {
                    // Of all branch bits set on the local copy, later steps read only 0x40000000
                    // (collapsed), 0x1000000000 (hasStatus), 0x10000000000 (has next task) and
                    // 0x40000000000 (enabled).
                    dirtyFlags |= scannerOpen ? 70373039144960L : 35186519572480L;
                }
                if (scannerOpen) {
                    scannerSheetVisibility = 0;
                } else {
                    scannerSheetVisibility = 8;
                }
                if (scannerOpen) {
                    defaultSheetVisibility = 8;
                } else {
                    defaultSheetVisibility = 0;
                }
            } else {
                scannerSheetVisibility = 0;
                defaultSheetVisibility = 0;
            }
            long actionTypeFlags = dirtyFlags & 0x180002L;
            if (actionTypeFlags != 0L) {
                if (currentStopPoint != null) {
                    actionTypeLiveData = currentStopPoint.actionType();
                } else {
                    actionTypeLiveData = null;
                }
                updateLiveDataRegistration(1, actionTypeLiveData);
                if (actionTypeLiveData != null) {
                    actionTypeValue = actionTypeLiveData.getValue();
                } else {
                    actionTypeValue = null;
                }
                // True shows countText and labelText, false hides both; actionTypeValue is kept
                // for the progress step below.
                boolean actionTypeSet = ViewDataBinding.safeUnbox(actionTypeValue);
                if (actionTypeFlags != 0L) {
                    if (actionTypeSet) {
                        dirtyFlags |= 0x100000000000L;
                    } else {
                        dirtyFlags |= 0x80000000000L;
                    }
                }
                if (actionTypeSet) {
                    actionTypeVisibility = 0;
                } else {
                    actionTypeVisibility = 8;
                }
            } else {
                actionTypeLiveData = null;
                actionTypeVisibility = 0;
                actionTypeValue = null;
            }
            // This mask also holds slot 8, so an isExpanded change re-reads collapsed too, which
            // the divider step needs.
            long collapsedFlags = dirtyFlags & 0x180104L;
            if (collapsedFlags != 0L) {
                androidx.lifecycle.LiveData<Boolean> isCollapsed;
                if (currentStopPoint != null) {
                    isCollapsed = currentStopPoint.isCollapsed();
                } else {
                    isCollapsed = null;
                }
                updateLiveDataRegistration(2, isCollapsed);
                collapsed = ViewDataBinding.safeUnbox(isCollapsed != null ? isCollapsed.getValue() : null);
                if (collapsedFlags != 0L) {
                    if (collapsed) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
            } else {
                collapsed = false;
            }
            // Read for slot 1 as well as slot 4, because progress visibility needs the stop's
            // hasStatus even when only actionType changed; texts and icon use the narrower
            // 0x180010.
            if ((dirtyFlags & 0x180012L) != 0L) {
                if (currentStopPoint != null) {
                    stopLiveData = currentStopPoint.getStop();
                } else {
                    stopLiveData = null;
                }
                updateLiveDataRegistration(4, stopLiveData);
                StopPointUiData stopValue;
                if (stopLiveData != null) {
                    stopValue = stopLiveData.getValue();
                } else {
                    stopValue = null;
                }
                long stopFlags = dirtyFlags & 0x180010L;
                if (stopFlags != 0L) {
                    boolean hasIcon;
                    if (stopValue != null) {
                        label = stopValue.getLabel();
                        subtitle = stopValue.getSubtitle();
                        description = stopValue.getDescription();
                        hasIcon = stopValue.hasIcon(true);
                    } else {
                        label = null;
                        subtitle = null;
                        description = null;
                        hasIcon = false;
                    }
                    if (stopFlags != 0L) {
                        // With no stop value hasIcon is false, so iconImage is GONE.
                        dirtyFlags |= hasIcon ? 268435456L : 134217728L;
                    }
                    iconVisibility = hasIcon ? 0 : 8;
                } else {
                    iconVisibility = 0;
                    label = null;
                    subtitle = null;
                    description = null;
                }
                if (stopValue != null) {
                    timeliness = stopValue.getTimeliness();
                } else {
                    timeliness = null;
                }
                if ((dirtyFlags & 0x180010L) != 0L) {
                    Integer textColor;
                    if (timeliness != null) {
                        timelinessTint = timeliness.getTint();
                        // The timeliness text needs a Context, taken from the root view.
                        View root = getRoot();
                        stop = stopValue;
                        timelinessText = timeliness.getText(root.getContext());
                        textColor = timeliness.getTextColor();
                    } else {
                        stop = stopValue;
                        timelinessText = null;
                        timelinessTint = 0;
                        textColor = null;
                    }
                    // A missing text colour unboxes to 0.
                    timelinessColor = ViewDataBinding.safeUnbox(textColor);
                } else {
                    stop = stopValue;
                    timelinessText = null;
                    timelinessTint = 0;
                    timelinessColor = 0;
                }
                if (timeliness != null) {
                    hasStatus = timeliness.hasStatus();
                } else {
                    hasStatus = false;
                }
                // The hasStatus bit recorded here is what lets the progress step at bit
                // 0x1000000000 run.
                if ((dirtyFlags & 0x180012L) != 0L) {
                    if (hasStatus) {
                        dirtyFlags |= 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
            } else {
                stop = null;
                timelinessText = null;
                iconVisibility = 0;
                timeliness = null;
                stopLiveData = null;
                label = null;
                subtitle = null;
                description = null;
                timelinessTint = 0;
                timelinessColor = 0;
                hasStatus = false;
            }
            long scanningFlags = dirtyFlags & 0x180400L;
            if (scanningFlags != 0L) {
                androidx.lifecycle.LiveData<Boolean> isScanning;
                if (currentStopPoint != null) {
                    isScanning = currentStopPoint.isScanning();
                } else {
                    isScanning = null;
                }
                updateLiveDataRegistration(10, isScanning);
                boolean scanning = ViewDataBinding.safeUnbox(isScanning != null ? isScanning.getValue() : null);
                if (scanningFlags != 0L) {
                    // titleText is shown only while scanning; with no model scanning is false and
                    // the title is GONE.
                    dirtyFlags |= scanning ? 16777216L : 8388608L;
                }
                if (!scanning) {
                    titleVisibility = 8;
                } else {
                    titleVisibility = 0;
                }
            } else {
                titleVisibility = 0;
            }
            // Holds slot 4 as well as slot 11, because subtitle visibility combines enabled with
            // the stop's hasStatus.
            long enabledFlags = dirtyFlags & 0x180810L;
            if (enabledFlags != 0L) {
                androidx.lifecycle.LiveData<Boolean> isEnabled;
                if (currentStopPoint != null) {
                    isEnabled = currentStopPoint.isEnabled();
                } else {
                    isEnabled = null;
                }
                updateLiveDataRegistration(11, isEnabled);
                enabled = ViewDataBinding.safeUnbox(isEnabled != null ? isEnabled.getValue() : null);
                if (enabledFlags != 0L) {
                    if (enabled) {
                        dirtyFlags |= 0x40000000000L;
                    } else {
                        dirtyFlags |= 0x20000000000L;
                    }
                }
            } else {
                enabled = false;
            }
            long taskFlags = dirtyFlags & 0x182000L;
            if (taskFlags != 0L) {
                androidx.lifecycle.LiveData<StopTask.BreakTask2> studentTracking;
                if (currentStopPoint != null) {
                    studentTracking = currentStopPoint.studentTracking();
                } else {
                    studentTracking = null;
                }
                updateLiveDataRegistration(13, studentTracking);
                if (studentTracking != null) {
                    nextTask = studentTracking.getValue();
                } else {
                    nextTask = null;
                }
                if (nextTask != null) {
                    // Kept as an int flag, 1 or 0, and turned into a branch bit that gates reading
                    // isExtended() below.
                    hasNextTask = 1;
                } else {
                    hasNextTask = 0;
                }
                if (taskFlags != 0L) {
                    if (hasNextTask != 0) {
                        dirtyFlags |= 0x10000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }
                if (nextTask != null) {
                    taskTitle = nextTask.getTitle();
                } else {
                    taskTitle = null;
                }
            } else {
                nextTask = null;
                taskTitle = null;
                hasNextTask = 0;
            }
            if ((dirtyFlags & 0x188000L) != 0L) {
                androidx.lifecycle.LiveData<Boolean> isLongTimeWait;
                if (currentStopPoint != null) {
                    isLongTimeWait = currentStopPoint.isLongTimeWait();
                } else {
                    isLongTimeWait = null;
                }
                updateLiveDataRegistration(15, isLongTimeWait);
                // The result only sets the enabled state of closeButton and overlay.
                longTimeWait = ViewDataBinding.safeUnbox(isLongTimeWait != null ? isLongTimeWait.getValue() : null);
            } else {
                longTimeWait = false;
            }
        } else {
            timelinessTint = 0;
            subtitle = null;
            nextTask = null;
            titleVisibility = 0;
            taskTitle = null;
            defaultSheetVisibility = 0;
            timelinessColor = 0;
            hasNextTask = 0;
            iconVisibility = 0;
            scannerSheetVisibility = 0;
            timeliness = null;
            actionTypeLiveData = null;
            collapsed = false;
            actionTypeValue = null;
            stopLiveData = null;
            actionTypeVisibility = 0;
            longTimeWait = false;
            timelinessText = null;
            stop = null;
            label = null;
            description = null;
            enabled = false;
            hasStatus = false;
        }
        boolean noStatus;
        // Runs only when enabled is true: the stop is fetched again, slot 4 re-registered, and
        // noStatus is the inverse of hasStatus; otherwise noStatus stays false.
        if ((dirtyFlags & 0x40000000000L) != 0L) {
            androidx.lifecycle.LiveData<StopPointUiData> currentStop = currentStopPoint != null ? currentStopPoint.getStop() : stopLiveData;
            updateLiveDataRegistration(4, currentStop);
            if (currentStop != null) {
                stop = currentStop.getValue();
            }
            if (stop != null) {
                timeliness = stop.getTimeliness();
            }
            if (timeliness != null) {
                hasStatus = timeliness.hasStatus();
            }
            if ((dirtyFlags & 0x180012L) != 0L) {
                if (hasStatus) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            }
            noStatus = !hasStatus;
        } else {
            noStatus = false;
        }
        boolean extended;
        // isExtended() is asked only when a next task exists; otherwise extended stays false.
        if ((dirtyFlags & 0x10000000000L) != 0L && nextTask != null) {
            extended = nextTask.isExtended();
        } else {
            extended = false;
        }
        boolean dividerHidden;
        // isExpanded is read and registered only while collapsed is true.
        if ((dirtyFlags & 0x40000000L) != 0L) {
            androidx.lifecycle.LiveData<Boolean> isExpanded;
            if (currentStopPoint != null) {
                isExpanded = currentStopPoint.isExpanded();
            } else {
                isExpanded = null;
            }
            updateLiveDataRegistration(8, isExpanded);
            dividerHidden = !ViewDataBinding.safeUnbox(isExpanded != null ? isExpanded.getValue() : null);
        } else {
            dividerHidden = false;
        }
        long dividerFlags = dirtyFlags & 0x180104L;
        int dividerVisibility;
        // Example: collapsed true and isExpanded false make dividerHidden true, so the divider is
        // GONE (8); collapsed true with isExpanded true, or collapsed false, leaves it VISIBLE
        // (0).
        if (dividerFlags != 0L) {
            if (!collapsed) {
                dividerHidden = false;
            }
            if (dividerFlags != 0L) {
                dirtyFlags |= dividerHidden ? 17179869184L : 8589934592L;
            }
            if (dividerHidden) {
                dividerVisibility = 8;
            } else {
                dividerVisibility = 0;
            }
        } else {
            dividerVisibility = 0;
        }
        long marginFlags = dirtyFlags & 0x182000L;
        float contentMargin;
        // Example: a non-null next task whose isExtended() is true picks stop_point_margin_large;
        // no task or a non-extended one picks stop_point_margin_default.
        if (marginFlags != 0L) {
            if (hasNextTask == 0) {
                extended = false;
            }
            if (marginFlags != 0L) {
                dirtyFlags |= extended ? 67108864L : 33554432L;
            }
            contentMargin = extended ? contentLayout.getResources().getDimension(DimenIds.stop_point_margin_large) : contentLayout.getResources().getDimension(DimenIds.stop_point_margin_default);
        } else {
            contentMargin = 0.0F;
        }
        long subtitleFlags = dirtyFlags & 0x180810L;
        int subtitleVisibility;
        // Example: enabled true with a timeliness that has no status makes the subtitle VISIBLE;
        // enabled false, or a status present, makes it GONE.
        if (subtitleFlags != 0L) {
            if (!enabled) {
                noStatus = false;
            }
            if (subtitleFlags != 0L) {
                dirtyFlags |= noStatus ? 274877906944L : 137438953472L;
            }
            if (!noStatus) {
                subtitleVisibility = 8;
            } else {
                subtitleVisibility = 0;
            }
        } else {
            subtitleVisibility = 0;
        }
        boolean showProgress;
        // Reached only when hasStatus is true; the progress container should show only while
        // actionType is false.
        if ((dirtyFlags & 0x1000000000L) != 0L) {
            if (currentStopPoint != null) {
                actionTypeLiveData = currentStopPoint.actionType();
            }
            updateLiveDataRegistration(1, actionTypeLiveData);
            boolean actionTypeSet = ViewDataBinding.safeUnbox(actionTypeLiveData != null ? actionTypeLiveData.getValue() : actionTypeValue);
            if ((dirtyFlags & 0x180002L) != 0L) {
                if (actionTypeSet) {
                    dirtyFlags |= 0x100000000000L;
                } else {
                    dirtyFlags |= 0x80000000000L;
                }
            }
            showProgress = !actionTypeSet;
        } else {
            showProgress = false;
        }
        long progressFlags = dirtyFlags & 0x180012L;
        int progressVisibility;
        // Example: hasStatus true and actionType false give VISIBLE (0); hasStatus true with
        // actionType true, or hasStatus false, give GONE (8).
        if (progressFlags != 0L) {
            if (!hasStatus) {
                showProgress = false;
            }
            if (progressFlags != 0L) {
                dirtyFlags |= showProgress ? 4194304L : 2097152L;
            }
            progressVisibility = showProgress ? 0 : 8;
        } else {
            progressVisibility = 0;
        }
        // Both bottom sheets get the model on every model change and on a full pass.
        if ((dirtyFlags & 0x180000L) != 0L) {
            this.headerBinding.setCurrentStopPoint(currentStopPoint);
            this.footerBinding.setCurrentStopPoint(currentStopPoint);
        }
        if ((dirtyFlags & 0x180001L) != 0L) {
            this.headerBinding.getRoot().setVisibility(defaultSheetVisibility);
            this.footerBinding.getRoot().setVisibility(scannerSheetVisibility);
        }
        if ((0x140000L & dirtyFlags) != 0L) {
            this.footerBinding.setStudentsScanning(studentsScanning);
        }
        if ((dirtyFlags & 0x182000L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, taskTitle);
            BindingAdapters.setMargin(this.contentLayout, contentMargin);
        }
        if ((dirtyFlags & 0x180400L) != 0L) {
            this.titleText.setVisibility(titleVisibility);
        }
        if ((0x120000L & dirtyFlags) != 0L) {
            this.actionBinding.setCommentsViewModel(pageState);
        }
        if ((dirtyFlags & 0x180104L) != 0L) {
            this.divider.setVisibility(dividerVisibility);
        }
        // Every stop-derived text, colour, tint and the icon are written together; statusText and
        // subtitleText share the timeliness colour and tint, and the stop also goes to listBinding
        // and footerBarBinding.
        if ((dirtyFlags & 0x180010L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            BindingAdapters.setTextColor(this.subtitleText, timelinessColor);
            BindingAdapters.setTint(this.subtitleText, timelinessTint);
            this.iconImage.setVisibility(iconVisibility);
            TextViewBindingAdapter.setText(this.countText, description);
            TextViewBindingAdapter.setText(this.labelText, label);
            this.listBinding.setStop(stop);
            TextViewBindingAdapter.setText(this.statusText, timelinessText);
            BindingAdapters.setTextColor(this.statusText, timelinessColor);
            BindingAdapters.setTint(this.statusText, timelinessTint);
            this.footerBarBinding.setStop(stop);
        }
        if ((dirtyFlags & 0x180810L) != 0L) {
            this.subtitleText.setVisibility(subtitleVisibility);
        }
        // Only a full pass gets here, so the listeners and the isCurrentStop flags are set once
        // after invalidateAll() and not on later partial passes.
        if ((0x100000L & dirtyFlags) != 0L) {
            this.closeButton.setOnClickListener(onClickListener2);
            this.overlay.setOnClickListener(onClickListener1);
            this.listBinding.setIsCurrentStop(Boolean.TRUE);
            this.footerBarBinding.setIsCurrentStop(Boolean.TRUE);
        }
        if ((0x188000L & dirtyFlags) != 0L) {
            ViewAdapters.setEnabledState(this.closeButton, longTimeWait);
            ViewAdapters.setEnabledState(this.overlay, longTimeWait);
        }
        if ((dirtyFlags & 0x180002L) != 0L) {
            this.countText.setVisibility(actionTypeVisibility);
            this.labelText.setVisibility(actionTypeVisibility);
        }
        if ((dirtyFlags & 0x180012L) != 0L) {
            this.progressContainer.setVisibility(progressVisibility);
        }
        // riderCountBinding gets the model under 0x110000 and the submitted value under 0x110008,
        // so an isSubmitted change alone does not resend the model.
        if ((0x110000L & dirtyFlags) != 0L) {
            this.riderCountBinding.setRiderCount(riderCount);
        }
        if ((dirtyFlags & 0x110008L) != 0L) {
            this.riderCountBinding.setIsSubmitted(isSubmittedValue);
        }
        // Included bindings run last, after receiving their new values above, so each of their
        // passes uses the values just set.
        ViewDataBinding.executeBindingsOn(this.actionBinding);
        ViewDataBinding.executeBindingsOn(this.riderCountBinding);
        ViewDataBinding.executeBindingsOn(this.listBinding);
        ViewDataBinding.executeBindingsOn(this.footerBarBinding);
        ViewDataBinding.executeBindingsOn(this.headerBinding);
        ViewDataBinding.executeBindingsOn(this.footerBinding);
    }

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
