/*
 * Binds a stop-details screen to three view models. A StopTimerViewModel feeds the loading-state
 * child, a DetailsStopPointViewModel feeds the stop texts, timeliness, arrival animation, status
 * text and action button, and a StudentsScanningViewModel goes to the scan-buttons child. Setters
 * and LiveData change callbacks only set bits in the shared dirtyFlags mask under the object lock
 * and request a rebind. executeBindings later takes and clears that mask, reads each dirty
 * LiveData, derives visibilities and writes only the views whose bits were dirty. Five included
 * child bindings share the lifecycle owner and invalidation, and rebind at the end of each pass.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.stoptimer.StopTimerUiData;
import app.stoptimer.StopTimerViewModel;
import app.timeliness.TimelinessData;
import callback.ClickHandler;
import via.driver.v2.stops.AnimatedVisibility;
import via.driver.v2.stops.ArrivedAnimationData;
import via.driver.v2.stops.BasicStopUiData;
import via.driver.v2.stops.DetailsStopPointViewModel;
import via.driver.v2.stops.ImHereState;
import via.driver.v2.stops.SingleStopPointViewModel;
import via.driver.v2.stops.StopPointUiData;
import via.driver.v2.stops.StudentsScanningViewModel;

/**
 * Fills its inherited view fields from the mapped slot array in the private constructor. It
 * implements ClickHandler.Listener so that both click listeners route back into onClick with their
 * source ids.
 */
public class StopDetailsBinding4 extends StopDetailsBinding3 implements ClickHandler.Listener {

    /**
     * Static, so every instance shares one description of which child layouts are included and
     * which binding slots they occupy.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsToIndex;

    static {
        // 27 is the total slot count, so slot indices run from 0 to 26; the same number is passed
        // to mapBindings in the public constructor.
        includedLayouts = new ViewDataBinding.IncludedLayouts(27);
        // Includes placed inside the view at slot 1 land in slots 19 and 20. The three arrays are
        // parallel, so the n-th name, slot and layout belong together.
        includedLayouts.setIncludes(1, new String[]{"stop_timer_layout", "stop_point_action_buttons"},
                new int[]{19, 20}, new int[]{LayoutRes.stop_timer_layout, LayoutRes.stop_point_action_buttons});
        // Includes inside the view at slot 2 take slots 16, 17 and 18. Adding an include means
        // extending all three arrays and the slot total together.
        includedLayouts.setIncludes(2, new String[]{"tasks_amount", "wait_break_label_layout", "eta_with_timeliness_layout"},
                new int[]{16, 17, 18}, new int[]{LayoutRes.tasks_amount, LayoutRes.wait_break_label_layout,
                        LayoutRes.eta_with_timeliness_layout});
        // Views found by resource id rather than by binding tag are mapped to the last slots, 21
        // to 26.
        viewIdsToIndex = new SparseIntArray();
        viewIdsToIndex.put(ResourceIds.appBarLayout, 21);
        viewIdsToIndex.put(ResourceIds.toolbar, 22);
        viewIdsToIndex.put(ResourceIds.headerText, 23);
        viewIdsToIndex.put(ResourceIds.divider, 24);
        viewIdsToIndex.put(ResourceIds.contentLayout, 25);
        viewIdsToIndex.put(ResourceIds.recyclerView, 26);
    }

    /**
     * Attached to the close icon during a full rebind; it reports source id 1, which onClick turns
     * into onCloseButtonClicked.
     */
    private final View.OnClickListener doneClickListener;
    /**
     * Attached to the action button during a full rebind; it reports source id 2, which onClick
     * turns into onImHereTapped.
     */
    private final View.OnClickListener subtitleClickListener;
    // views
    private final ConstraintLayout actionsLayout;
    /**
     * View from slot 1, which holds the includes occupying slots 19 and 20.
     */
    private final ConstraintLayout containerLayout;
    /**
     * Shows the stop point view model's getImHereMessage text; getImHereVisible switches it
     * between VISIBLE and GONE.
     */
    private final TextView statusText;
    /**
     * Child binding from slot 16. It receives the stop data on each stop point change and a fixed
     * false selected value on full rebinds.
     */
    private final StopBinding stopTimerLayoutBinding;
    /**
     * Child binding from slot 17. It gets the same stop data as the slot 16 child and a fixed
     * false flag.
     */
    private final StopItemBinding4 actionButtonsBinding;

    /**
     * Bits 0x1 to 0x20000 match field ids 0 to 17 of onFieldChange. 0x40000, 0x80000 and 0x100000
     * mark the three view model setters, and 0x200000 marks a full invalidation. The initial -1 is
     * overwritten when the constructor calls invalidateAll. Bits above 0x200000 are only ever set
     * on the local copy inside executeBindings.
     */
    private long dirtyFlags = -1L;
    /**
     * Maps the inflated root into the 27 slots, then hands that array to the private constructor.
     */
    public StopDetailsBinding4(DataBindingComponent componentRegister,
            View root) {
        this(componentRegister, root, ViewDataBinding
                .mapBindings(componentRegister, root, 27, includedLayouts, viewIdsToIndex));
    }

    private StopDetailsBinding4(DataBindingComponent componentRegister,
            View root,
            Object[] bindings) {
        // 18 is the number of observable field ids, 0 to 17, that onFieldChange dispatches. null
        // is passed in the positions for which this layout supplies no view.
        super(componentRegister, root, 18,
                (TextView) bindings[9],
                (LottieAnimationView) bindings[13],
                (TextView) bindings[14],
                (ImageView) bindings[7], null,
                (View) bindings[24], null,
                (TextView) bindings[4],
                (ImageView) bindings[3],
                (MaterialButton) bindings[11], null,
                (Group) bindings[8],
                (TextView) bindings[23],
                (TextView) bindings[5],
                (ConstraintLayout) bindings[25],
                (StopScanButtonsBinding) bindings[20],
                (CoordinatorLayout) bindings[0],
                (MaterialToolbar) bindings[22],
                (LoadingStateBinding2) bindings[19],
                (TextView) bindings[10], null, null,
                (RecyclerView) bindings[26],
                (LottieAnimationView) bindings[15],
                (RowBinding) bindings[18], null,
                (TextView) bindings[6],
                (AppBarLayout) bindings[21], null);
        // Clears the tags mapBindings used to locate each bound view.
        this.titleText.setTag(null);
        this.animationView.setTag(null);
        this.subtitleText.setTag(null);
        this.closeIcon.setTag(null);
        this.nameText.setTag(null);
        this.avatarIcon.setTag(null);
        this.actionButton.setTag(null);
        this.containerLayout = (ConstraintLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.statusText = (TextView) bindings[12];
        this.statusText.setTag(null);
        this.actionsLayout = (ConstraintLayout) bindings[2];
        this.actionsLayout.setTag(null);
        // Registering each include as a contained binding ties it into this binding's rebind
        // cycle.
        this.stopTimerLayoutBinding = (StopBinding) bindings[16];
        this.setContainedBinding(stopTimerLayoutBinding);
        this.actionButtonsBinding = (StopItemBinding4) bindings[17];
        this.setContainedBinding(actionButtonsBinding);
        this.itemGroup.setTag(null);
        this.infoText.setTag(null);
        this.setContainedBinding(scanButtons);
        this.coordinator.setTag(null);
        this.setContainedBinding(loadingState);
        this.hintText.setTag(null);
        this.emptyAnimation.setTag(null);
        this.setContainedBinding(rowView);
        this.bannerText.setTag(null);
        // Stores this binding on the root view so it can be retrieved from the root later.
        this.setRootTag(root);

        // The second argument is the source id handed back to onClick, so these ids and the
        // branches in onClick must stay in step.
        subtitleClickListener = new ClickHandler(this, 2);
        doneClickListener = new ClickHandler(this, 1);

        // Marks everything dirty, so the first executeBindings writes every view and attaches both
        // click listeners.
        invalidateAll();
    }

    /**
     * Field 4 carries changes of the scan-buttons child. Field id 0 means the whole object
     * changed, so the bit is set and true asks the framework for a rebind; any other field id is
     * ignored and returns false. Every onChange handler below follows this pattern with its own
     * bit.
     */
    private boolean onChangeStopPointActions(StopScanButtonsBinding StopPointActions, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 14 is the loading-state child; it sets bit 0x4000.
     */
    private boolean onChangeEtaLayout(LoadingStateBinding2 loadingStateBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 8 is registered in executeBindings with the item's getTimerMessage LiveData. Bit 0x100
     * makes the next pass reread it and pass it to loadingState.setMessage.
     */
    private boolean onChangeRouteName(LiveData<String> routeNameLive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 5 holds the item's getTimerState LiveData; bit 0x20 drives loadingState.setUiState.
     */
    private boolean onChangeStopInfo(LiveData<StopTimerUiData> stopInfoLive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 16 is the child in slot 16; it sets bit 0x10000.
     */
    private boolean onChangeStopTimerLayout(StopBinding StopTimerLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 2 is the row child from slot 18; it sets bit 0x4.
     */
    private boolean onChangeTasksAmount(RowBinding TasksAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 10 is getImHereButtonState. Bit 0x400 refreshes the arrival animation, its resource,
     * the caption text and both visibilities, and also the ETA and subtitle visibility checks.
     */
    private boolean onChangeStopState(LiveData<ArrivedAnimationData> stopStateLive,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 9 is getTimelinessVisible; bit 0x200 recomputes whether nameText, which shows the
     * scheduled time, is visible.
     */
    private boolean onChangeIsLoading(LiveData<Boolean> isLoadingLive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 6 is getHeaderText, whose value becomes the action button's label; bit 0x40 rewrites
     * that text.
     */
    private boolean onChangeSubtitle(androidx.lifecycle.MediatorLiveData<String> subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 3 is getImHereState; bit 0x8 re-evaluates isValid to enable or disable the action
     * button.
     */
    private boolean onChangeStopPoint(LiveData<ImHereState> stopPointLive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 13 is getImHereButtonVisible; bit 0x2000 switches the action button between VISIBLE
     * and GONE.
     */
    private boolean onChangeHasStudents(LiveData<Boolean> hasStudentsLive,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 15 is getImHereMessage; bit 0x8000 rewrites statusText.
     */
    private boolean onChangeMessage(LiveData<String> msgLive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 12 is getImHereVisible; bit 0x1000 switches statusText between VISIBLE and GONE.
     */
    private boolean onChangeIsEnabled(LiveData<Boolean> enabledLive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 0 is getTimerVisible; bit 0x1 passes its boxed value to loadingState.setLoading.
     */
    private boolean onChangeFirstFlag(LiveData<Boolean> firstFlagLive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 1 is getEtaDetailsVisible. Bit 0x2 updates the item group visibility, the row's
     * selected state and the banner visibility.
     */
    private boolean onChangeSecondFlag(LiveData<Boolean> secondFlagLive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 11 is getStopPointUiData, the source of the title, subtitle, ETA, scheduled time and
     * timeliness. Bit 0x800 rewrites most texts and pushes the stop data into the child bindings.
     */
    private boolean onChangeStopTask(LiveData<StopPointUiData> stopTaskLive,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 17 is getTimelinessAnimation; bit 0x20000 updates the emptyAnimation view's resource
     * and visibility.
     */
    private boolean onChangeEtaTimeliness(
            LiveData<AnimatedVisibility> timelinessLive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 7 is the child in slot 17; it sets bit 0x80.
     */
    private boolean onChangeActionButtonsModel(StopItemBinding4 actionButtons,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Pending if this binding has any dirty bit or if any of the five children still has work. The
     * own check takes the lock because setters and change callbacks write dirtyFlags inside the
     * same lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.stopTimerLayoutBinding.hasPendingBindings()) {
            return true;
        }
        if (this.actionButtonsBinding.hasPendingBindings()) {
            return true;
        }
        if (this.rowView.hasPendingBindings()) {
            return true;
        }
        if (this.loadingState.hasPendingBindings()) {
            return true;
        }
        if (this.scanButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the mask with 0x200000 instead of OR-ing it in. That bit is part of every base mask
     * tested in executeBindings, so the next pass recomputes and writes everything. The children
     * are invalidated as well, and one rebind is requested.
     */
    @Override
    public void invalidateAll() {

        synchronized (this) {
            this.dirtyFlags = 0x200000L;
        }
        this.stopTimerLayoutBinding.invalidateAll();
        this.actionButtonsBinding.invalidateAll();
        this.rowView.invalidateAll();
        this.loadingState.invalidateAll();
        this.scanButtons.invalidateAll();
        requestRebind();
    }

    /**
     * Routes a change from observed field localFieldId to its handler. The casts rely on each id
     * always being registered with the same type, and an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeFirstFlag((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeSecondFlag((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeTasksAmount((RowBinding) object, fieldId);
            case 3:
                return onChangeStopPoint((LiveData<ImHereState>) object, fieldId);
            case 4:
                return onChangeStopPointActions((StopScanButtonsBinding) object, fieldId);
            case 5:
                return onChangeStopInfo((LiveData<StopTimerUiData>) object, fieldId);
            case 6:
                return onChangeSubtitle((androidx.lifecycle.MediatorLiveData<String>) object, fieldId);
            case 7:
                return onChangeActionButtonsModel((StopItemBinding4) object, fieldId);
            case 8:
                return onChangeRouteName((LiveData<String>) object, fieldId);
            case 9:
                return onChangeIsLoading((LiveData<Boolean>) object, fieldId);
            case 10:
                return onChangeStopState((LiveData<ArrivedAnimationData>) object,
                        fieldId);
            case 11:
                return onChangeStopTask((LiveData<StopPointUiData>) object, fieldId);
            case 12:
                return onChangeIsEnabled((LiveData<Boolean>) object, fieldId);
            case 13:
                return onChangeHasStudents((LiveData<Boolean>) object, fieldId);
            case 14:
                return onChangeEtaLayout((LoadingStateBinding2) object, fieldId);
            case 15:
                return onChangeMessage((LiveData<String>) object, fieldId);
            case 16:
                return onChangeStopTimerLayout((StopBinding) object, fieldId);
            case 17:
                return onChangeEtaTimeliness((LiveData<AnimatedVisibility>) object, fieldId);
        }
        return false;
    }

    /**
     * Children get the same owner, so their LiveData observations follow the same lifecycle as
     * this binding's.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.stopTimerLayoutBinding.setLifecycleOwner(lifecycleOwner);
        this.actionButtonsBinding.setLifecycleOwner(lifecycleOwner);
        this.rowView.setLifecycleOwner(lifecycleOwner);
        this.loadingState.setLifecycleOwner(lifecycleOwner);
        this.scanButtons.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Each setter stores its variable, sets its own bit (0x40000 here) and reports the change
     * under its variable id, 273 here. It then requests a rebind; the variable's LiveData are only
     * read and registered in executeBindings.
     */
    @Override
    public void setItem(StopTimerViewModel Item) {
        this.mItem = Item;
        synchronized (this) {
            this.dirtyFlags |= 0x40000L;
        }
        this.notifyPropertyChanged(273);
        super.requestRebind();
    }

    /**
     * Bit 0x80000 only reaches the scan-buttons child, through setScanningViewModel.
     */
    @Override
    public void setStudentsScanningViewModel(
            StudentsScanningViewModel StudentsScanningViewModel) {
        this.studentsScanningViewModel = StudentsScanningViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x80000L;
        }
        this.notifyPropertyChanged(275);
        super.requestRebind();
    }

    /**
     * Source id 1 comes from the close icon and 2 from the action button. With no stop point view
     * model set, either click does nothing.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg) {
        // localize variables for thread safety
        if (sourceId == 1) {
            // Copying the field to a local means the null check and the call use the same
            // reference.
            DetailsStopPointViewModel stopPointViewModel = this.stopPointViewModel;
            if (stopPointViewModel != null) {
                stopPointViewModel.onCloseButtonClicked();
            }
        } else if (sourceId == 2) {
            // The assignment compiles because a DetailsStopPointViewModel is a
            // SingleStopPointViewModel, which is where onImHereTapped is reached.
            SingleStopPointViewModel stopPointViewModel = this.stopPointViewModel;
            if (stopPointViewModel != null) {
                stopPointViewModel.onImHereTapped();
            }
        }
    }

    /**
     * Bit 0x100000 is part of every mask that reads from the stop point view model. A new view
     * model therefore makes the next pass re-register and reread all of its LiveData, and also
     * hands it to the scan-buttons child.
     */
    @Override
    public void setStopPointViewModel(
            DetailsStopPointViewModel StopPointViewModel) {
        this.stopPointViewModel = StopPointViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x100000L;
        }
        this.notifyPropertyChanged(300);
        super.requestRebind();
    }

    /**
     * Works in three phases. It first takes and clears the mask, then computes each value whose
     * inputs are dirty, registering every LiveData it reads so later changes come back through
     * onFieldChange. Finally it writes only the views whose masks meet the snapshot. First-phase
     * results set extra bits on the local mask that select second-phase work, so the blocks must
     * keep their order.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the mask in one locked step means a change arriving mid-pass sets a
        // fresh bit and leads to another pass, instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The variables are read once into locals, so one pass works on a single set of view
        // models even if a setter runs meanwhile.
        StopTimerViewModel item = this.mItem;
        StudentsScanningViewModel studentsScanningViewModel = this.studentsScanningViewModel;
        DetailsStopPointViewModel stopPointViewModel = this.stopPointViewModel;
        StopTimerUiData timerState;
        String timerMessage;
        // 0x240120 combines the item's two LiveData bits (0x20 and 0x100) with a new item
        // (0x40000) and full invalidation (0x200000).
        if ((0x240120L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x240020L) != 0L) {
                LiveData<StopTimerUiData> timerStateLive;
                if (item != null) {
                    timerStateLive = item.getTimerState();
                } else {
                    timerStateLive = null;
                }
                // Registering null when there is no item drops any earlier observation held by
                // field 5.
                updateLiveDataRegistration(5, timerStateLive);
                if (timerStateLive != null) {
                    timerState = timerStateLive.getValue();
                } else {
                    timerState = null;
                }
            } else {
                timerState = null;
            }
            if ((dirtyFlags & 0x240100L) != 0L) {
                LiveData<String> timerMessageLive;
                if (item != null) {
                    timerMessageLive = item.getTimerMessage();
                } else {
                    timerMessageLive = null;
                }
                updateLiveDataRegistration(8, timerMessageLive);
                if (timerMessageLive != null) {
                    timerMessage = timerMessageLive.getValue();
                } else {
                    timerMessage = null;
                }
            } else {
                timerMessage = null;
            }
        } else {
            // These nulls never reach a view, because the loading-state writes test subsets of the
            // same mask that was not hit.
            timerMessage = null;
            timerState = null;
        }
        ArrivedAnimationData arrivedAnimation;
        LiveData<StopPointUiData> stopPointLive;
        boolean detailsVisible;
        boolean etaVisible;
        boolean showAsNotification;
        LiveData<Boolean> etaDetailsVisibleLive;
        Boolean timerVisible;
        LiveData<ArrivedAnimationData> arrivedAnimationLive;
        int breakGroupVisibility;
        Spannable timelinessMessage;
        String timelinessText;
        String etaText;
        int statusTextVisibility;
        String statusMessage;
        int timelinessAnimationVisibility;
        int stopIconVisibility;
        String detailsText;
        String imHereButtonText;
        boolean arrivedAnimationShown;
        int timelinessColor;
        int timelinessAnimationRes;
        boolean timelinessVisible;
        String stopName;
        int timelinessIcon;
        boolean imHereEnabled;
        int imHereButtonVisibility;
        int arrivedTextRes;
        int arrivedAnimationRes;
        TimelinessData timeliness;
        BasicStopUiData basicStopPoint;
        Boolean etaDetailsVisible;
        int arrivedAnimationVisibility;
        // 0x32be4b combines every stop-point field bit with 0x100000 and 0x200000. When none is
        // set, the defaults in the else branch apply, and every view write that uses them tests a
        // narrower part of the same bits, so it is skipped.
        if ((0x32be4bL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x300001L) != 0L) {
                LiveData<Boolean> timerVisibleLive;
                if (stopPointViewModel != null) {
                    timerVisibleLive = stopPointViewModel.getTimerVisible();
                } else {
                    timerVisibleLive = null;
                }
                // The boxed Boolean is kept as it is, so a null value reaches
                // loadingState.setLoading unchanged.
                updateLiveDataRegistration(0, timerVisibleLive);
                if (timerVisibleLive != null) {
                    timerVisible = timerVisibleLive.getValue();
                } else {
                    timerVisible = null;
                }
            } else {
                timerVisible = null;
            }
            long etaDetailsFlags = dirtyFlags & 0x300002L;
            if (etaDetailsFlags != 0L) {
                if (stopPointViewModel != null) {
                    etaDetailsVisibleLive = stopPointViewModel.getEtaDetailsVisible();
                } else {
                    etaDetailsVisibleLive = null;
                }
                updateLiveDataRegistration(1, etaDetailsVisibleLive);
                if (etaDetailsVisibleLive != null) {
                    etaDetailsVisible = etaDetailsVisibleLive.getValue();
                } else {
                    etaDetailsVisible = null;
                }
                // safeUnbox turns a null value into false, so a missing value hides the item
                // group. 8 is View.GONE and 0 is View.VISIBLE throughout.
                boolean showEtaDetails = ViewDataBinding.safeUnbox(etaDetailsVisible);
                if (etaDetailsFlags != 0L) {
                    if (showEtaDetails) {
                        dirtyFlags |= 0x2000000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000000L;
                    }
                }
                if (showEtaDetails) {
                    breakGroupVisibility = 0;
                } else {
                    breakGroupVisibility = 8;
                }
            } else {
                breakGroupVisibility = 0;
                etaDetailsVisibleLive = null;
                etaDetailsVisible = null;
            }
            if ((dirtyFlags & 0x300008L) != 0L) {
                LiveData<ImHereState> imHereStateLive;
                if (stopPointViewModel != null) {
                    imHereStateLive = stopPointViewModel.getImHereState();
                } else {
                    imHereStateLive = null;
                }
                updateLiveDataRegistration(3, imHereStateLive);
                ImHereState imHereState;
                if (imHereStateLive != null) {
                    imHereState = imHereStateLive.getValue();
                } else {
                    imHereState = null;
                }
                // Without an ImHereState the action button is disabled.
                if (imHereState != null) {
                    imHereEnabled = imHereState.isValid();
                } else {
                    imHereEnabled = false;
                }
            } else {
                imHereEnabled = false;
            }
            if ((dirtyFlags & 0x300040L) != 0L) {
                LiveData<String> imHereButtonTextLive;
                if (stopPointViewModel != null) {
                    // The header text becomes the action button's label, written only when bit
                    // 0x40 or a view model change applies.
                    imHereButtonTextLive = stopPointViewModel.getHeaderText();
                } else {
                    imHereButtonTextLive = null;
                }
                updateLiveDataRegistration(6, imHereButtonTextLive);
                if (imHereButtonTextLive != null) {
                    imHereButtonText = imHereButtonTextLive.getValue();
                } else {
                    imHereButtonText = null;
                }
            } else {
                imHereButtonText = null;
            }
            long timelinessFlags = dirtyFlags & 0x300a00L;
            if (timelinessFlags != 0L) {
                LiveData<Boolean> timelinessVisibleLive;
                if (stopPointViewModel != null) {
                    timelinessVisibleLive = stopPointViewModel.getTimelinessVisible();
                } else {
                    timelinessVisibleLive = null;
                }
                updateLiveDataRegistration(9, timelinessVisibleLive);
                timelinessVisible = ViewDataBinding.safeUnbox(
                        timelinessVisibleLive != null ? timelinessVisibleLive.getValue() : null);
                // A true value sets 0x80000000. That bit makes the second phase recompute the
                // notification flag and, through 0x400000000, the arrived-and-pending check.
                if (timelinessFlags != 0L) {
                    if (timelinessVisible) {
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
            } else {
                timelinessVisible = false;
            }
            long arrivedFlags = dirtyFlags & 0x300400L;
            // isVisible chooses VISIBLE or GONE for both the animation view and its caption;
            // without data, both resource ids fall back to 0.
            if (arrivedFlags != 0L) {
                if (stopPointViewModel != null) {
                    arrivedAnimationLive = stopPointViewModel.getImHereButtonState();
                } else {
                    arrivedAnimationLive = null;
                }
                updateLiveDataRegistration(10, arrivedAnimationLive);
                if (arrivedAnimationLive != null) {
                    arrivedAnimation = arrivedAnimationLive.getValue();
                } else {
                    arrivedAnimation = null;
                }
                if (arrivedAnimation != null) {
                    arrivedAnimationShown = arrivedAnimation.isVisible();
                    arrivedAnimationRes = arrivedAnimation.getAnimationId();
                    arrivedTextRes = arrivedAnimation.getTextId();
                } else {
                    arrivedAnimationShown = false;
                    arrivedAnimationRes = 0;
                    arrivedTextRes = 0;
                }
                if (arrivedFlags != 0L) {
                    dirtyFlags |= arrivedAnimationShown ? 33554432L : 16777216L;
                }
                if (arrivedAnimationShown) {
                    arrivedAnimationVisibility = 0;
                } else {
                    arrivedAnimationVisibility = 8;
                }
            } else {
                arrivedAnimation = null;
                arrivedAnimationVisibility = 0;
                arrivedAnimationLive = null;
                arrivedAnimationShown = false;
                arrivedAnimationRes = 0;
                arrivedTextRes = 0;
            }
            StopPointUiData stopPoint;
            // 0x300c02 also includes 0x2 and 0x400, because the ETA details and arrival checks
            // below need the stop point even when only those inputs changed.
            if ((dirtyFlags & 0x300c02L) != 0L) {
                if (stopPointViewModel != null) {
                    stopPointLive = stopPointViewModel.getStopPointUiData();
                } else {
                    stopPointLive = null;
                }
                updateLiveDataRegistration(11, stopPointLive);
                if (stopPointLive != null) {
                    stopPoint = stopPointLive.getValue();
                } else {
                    stopPoint = null;
                }
                long stopPointFlags = dirtyFlags & 0x300800L;
                // Texts are refreshed only on a stop point change, a new view model or full
                // invalidation. hasBreakTasksToShow(false) decides the avatar icon's visibility.
                if (stopPointFlags != 0L) {
                    boolean iconVisible;
                    if (stopPoint != null) {
                        timelinessText = stopPoint.getScheduledTimeText();
                        iconVisible = stopPoint.hasBreakTasksToShow(false);
                        etaText = stopPoint.getEtaText();
                        stopName = stopPoint.getTitle();
                        detailsText = stopPoint.getSubTitle();
                    } else {
                        iconVisible = false;
                        timelinessText = null;
                        etaText = null;
                        stopName = null;
                        detailsText = null;
                    }
                    if (stopPointFlags != 0L) {
                        dirtyFlags |= iconVisible ? 8388608L : 4194304L;
                    }
                    if (iconVisible) {
                        stopIconVisibility = 0;
                    } else {
                        stopIconVisibility = 8;
                    }
                } else {
                    stopIconVisibility = 0;
                    timelinessText = null;
                    etaText = null;
                    stopName = null;
                    detailsText = null;
                }
                long textVisibilityFlags = dirtyFlags & 0x300c00L;
                // A true getShowsSubTitle sets 0x200000000000 and a true isEtaDisplayed sets
                // 0x800000000000. Together these form the 0xa00000000000 test that reloads the
                // arrival state in the second phase.
                if (textVisibilityFlags != 0L) {
                    if (stopPoint != null) {
                        detailsVisible = stopPoint.getShowsSubTitle();
                        etaVisible = stopPoint.isEtaDisplayed();
                    } else {
                        detailsVisible = false;
                        etaVisible = false;
                    }
                    if (textVisibilityFlags != 0L) {
                        dirtyFlags |= detailsVisible ? 35184372088832L : 17592186044416L;
                    }
                    if ((dirtyFlags & 0x300c00L) != 0L) {
                        dirtyFlags |= etaVisible ? 140737488355328L : 70368744177664L;
                    }
                } else {
                    detailsVisible = false;
                    etaVisible = false;
                }
                long timelineFlags = dirtyFlags & 0x300802L;
                // Timeliness is needed when either the stop point or the ETA details flag changed,
                // since both feed the banner.
                if (timelineFlags != 0L) {
                    if (stopPoint != null) {
                        timeliness = stopPoint.getTimeDisplay();
                    } else {
                        timeliness = null;
                    }
                    if ((dirtyFlags & 0x300800L) != 0L) {
                        Integer colorRes;
                        if (timeliness != null) {
                            // The spannable banner message is built with the root view's context.
                            timelinessMessage = timeliness.buildSpannableMessage(getRoot().getContext());
                            timelinessIcon = ViewDataBinding.safeUnbox(timeliness.getTimelinessIconRes());
                            colorRes = timeliness.getTimelinessLabelRes();
                        } else {
                            timelinessMessage = null;
                            timelinessIcon = 0;
                            colorRes = null;
                        }
                        // safeUnbox maps a missing colour resource to 0, as it does for the icon
                        // above.
                        timelinessColor = ViewDataBinding.safeUnbox(colorRes);
                    } else {
                        timelinessMessage = null;
                        timelinessIcon = 0;
                        timelinessColor = 0;
                    }
                    if (timeliness != null) {
                        showAsNotification = timeliness.isNotificationVisible();
                    } else {
                        showAsNotification = false;
                    }
                    // A notification-style timeliness sets 0x200000000, which makes the banner
                    // phase read the ETA details flag.
                    if (timelineFlags != 0L) {
                        if (showAsNotification) {
                            dirtyFlags |= 0x200000000L;
                        } else {
                            dirtyFlags |= 0x100000000L;
                        }
                    }
                    // When timeliness text may show (0x80000000), a non-notification timeliness
                    // sets 0x400000000, so isArrivedAndPending is consulted later.
                    if ((dirtyFlags & 0x80000000L) != 0L) {
                        if (showAsNotification) {
                            dirtyFlags |= 0x800000000L;
                        } else {
                            dirtyFlags |= 0x400000000L;
                        }
                    }
                } else {
                    timeliness = null;
                    timelinessMessage = null;
                    timelinessIcon = 0;
                    timelinessColor = 0;
                    showAsNotification = false;
                }
            } else {
                timeliness = null;
                stopPoint = null;
                timelinessMessage = null;
                stopIconVisibility = 0;
                timelinessText = null;
                stopPointLive = null;
                etaText = null;
                stopName = null;
                detailsText = null;
                detailsVisible = false;
                etaVisible = false;
                timelinessIcon = 0;
                timelinessColor = 0;
                showAsNotification = false;
            }
            // The stop point doubles as the BasicStopUiData handed to the two child bindings.
            basicStopPoint = stopPoint;
            long statusFlags = dirtyFlags & 0x301000L;
            if (statusFlags != 0L) {
                LiveData<Boolean> statusVisibleLive;
                if (stopPointViewModel != null) {
                    statusVisibleLive = stopPointViewModel.getImHereVisible();
                } else {
                    statusVisibleLive = null;
                }
                updateLiveDataRegistration(12, statusVisibleLive);
                boolean statusVisible = ViewDataBinding.safeUnbox(
                        statusVisibleLive != null ? statusVisibleLive.getValue() : null);
                if (statusFlags != 0L) {
                    dirtyFlags |= statusVisible ? 8796093022208L : 4398046511104L;
                }
                // statusText is GONE unless getImHereVisible yields true; a null value counts as
                // false.
                if (!statusVisible) {
                    statusTextVisibility = 8;
                } else {
                    statusTextVisibility = 0;
                }
            } else {
                statusTextVisibility = 0;
            }
            long buttonFlags = dirtyFlags & 0x302000L;
            if (buttonFlags != 0L) {
                LiveData<Boolean> buttonVisibleLive;
                if (stopPointViewModel != null) {
                    buttonVisibleLive = stopPointViewModel.getImHereButtonVisible();
                } else {
                    buttonVisibleLive = null;
                }
                updateLiveDataRegistration(13, buttonVisibleLive);
                boolean buttonVisible = ViewDataBinding.safeUnbox(
                        buttonVisibleLive != null ? buttonVisibleLive.getValue() : null);
                if (buttonFlags != 0L) {
                    dirtyFlags |= buttonVisible ? 137438953472L : 68719476736L;
                }
                // The action button is GONE unless getImHereButtonVisible yields true; a null
                // value counts as false.
                if (!buttonVisible) {
                    imHereButtonVisibility = 8;
                } else {
                    imHereButtonVisibility = 0;
                }
            } else {
                imHereButtonVisibility = 0;
            }
            if ((dirtyFlags & 0x308000L) != 0L) {
                LiveData<String> statusMessageLive;
                if (stopPointViewModel != null) {
                    statusMessageLive = stopPointViewModel.getImHereMessage();
                } else {
                    statusMessageLive = null;
                }
                updateLiveDataRegistration(15, statusMessageLive);
                // statusText receives the raw message, which may be null.
                if (statusMessageLive != null) {
                    statusMessage = statusMessageLive.getValue();
                } else {
                    statusMessage = null;
                }
            } else {
                statusMessage = null;
            }
            long animationFlags = dirtyFlags & 0x320000L;
            if (animationFlags != 0L) {
                LiveData<AnimatedVisibility> timelinessAnimationLive;
                if (stopPointViewModel != null) {
                    timelinessAnimationLive = stopPointViewModel.getTimelinessAnimation();
                } else {
                    timelinessAnimationLive = null;
                }
                updateLiveDataRegistration(17, timelinessAnimationLive);
                AnimatedVisibility timelinessAnimation;
                if (timelinessAnimationLive != null) {
                    timelinessAnimation = timelinessAnimationLive.getValue();
                } else {
                    timelinessAnimation = null;
                }
                boolean animationVisible;
                if (timelinessAnimation != null) {
                    animationVisible = timelinessAnimation.isVisible();
                    timelinessAnimationRes = timelinessAnimation.getAnimationRes();
                } else {
                    timelinessAnimationRes = 0;
                    animationVisible = false;
                }
                if (animationFlags != 0L) {
                    dirtyFlags |= animationVisible ? 134217728L : 67108864L;
                }
                // The empty animation is VISIBLE only when the AnimatedVisibility value says so,
                // and its resource id is 0 without data.
                timelinessAnimationVisibility = animationVisible ? 0 : 8;
            } else {
                timelinessAnimationVisibility = 0;
                timelinessAnimationRes = 0;
            }
        } else {
            timelinessIcon = 0;
            timelinessVisible = false;
            stopIconVisibility = 0;
            arrivedTextRes = 0;
            detailsText = null;
            arrivedAnimationRes = 0;
            stopName = null;
            arrivedAnimationVisibility = 0;
            etaText = null;
            timelinessColor = 0;
            timelinessText = null;
            timelinessMessage = null;
            arrivedAnimationLive = null;
            timelinessAnimationVisibility = 0;
            etaDetailsVisible = null;
            timelinessAnimationRes = 0;
            arrivedAnimation = null;
            arrivedAnimationShown = false;
            statusTextVisibility = 0;
            stopPointLive = null;
            statusMessage = null;
            imHereButtonVisibility = 0;
            imHereButtonText = null;
            detailsVisible = false;
            etaVisible = false;
            imHereEnabled = false;
            showAsNotification = false;
            timeliness = null;
            basicStopPoint = null;
            etaDetailsVisibleLive = null;
            timerVisible = null;
            breakGroupVisibility = 0;
        }
        // values read only when a derived flag set above requires them
        boolean notArrived;
        // 0xa00000000000 means the ETA or subtitle may show, so the arrival state is needed.
        // 0x80000000 means timeliness text may show, so the notification flag is needed. Each
        // branch fetches its LiveData again from the view model when there is one, and otherwise
        // reuses what the first phase found.
        if ((dirtyFlags & 0xa00080000000L) != 0L) {
            if ((dirtyFlags & 0xa00000000000L) != 0L) {
                LiveData<ArrivedAnimationData> arrivedLive = stopPointViewModel != null
                        ? stopPointViewModel.getImHereButtonState() : arrivedAnimationLive;
                // Registering field 10 again with the same LiveData keeps its observation in
                // place.
                updateLiveDataRegistration(10, arrivedLive);
                if (arrivedLive != null) {
                    arrivedAnimation = arrivedLive.getValue();
                }
                if (arrivedAnimation != null) {
                    arrivedAnimationShown = arrivedAnimation.isVisible();
                }
                if ((dirtyFlags & 0x300400L) != 0L) {
                    dirtyFlags |= arrivedAnimationShown ? 33554432L : 16777216L;
                }
                // notArrived is true while no arrival animation is visible; when no state is
                // available, the first phase's false default applies.
                notArrived = !arrivedAnimationShown;
            } else {
                notArrived = false;
            }
            if ((dirtyFlags & 0x80000000L) != 0L) {
                LiveData<StopPointUiData> pointLive = stopPointViewModel != null
                        ? stopPointViewModel.getStopPointUiData() : stopPointLive;
                // Field 11 is registered again here, so a stop point change still triggers this
                // branch on the next pass.
                updateLiveDataRegistration(11, pointLive);
                if (pointLive != null) {
                    basicStopPoint = pointLive.getValue();
                }
                if (basicStopPoint != null) {
                    timeliness = basicStopPoint.getTimeDisplay();
                }
                if (timeliness != null) {
                    showAsNotification = timeliness.isNotificationVisible();
                }
                if ((dirtyFlags & 0x300802L) != 0L) {
                    if (showAsNotification) {
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                    }
                }
                if ((dirtyFlags & 0x80000000L) != 0L) {
                    if (showAsNotification) {
                        dirtyFlags |= 0x800000000L;
                    } else {
                        dirtyFlags |= 0x400000000L;
                    }
                }
            }
        } else {
            notArrived = false;
        }
        long textVisibilityFlags = dirtyFlags & 0x300c00L;
        int detailsTextVisibility;
        int etaTextVisibility;
        // Example: with isEtaDisplayed true, getShowsSubTitle false and no arrival animation,
        // notArrived is true. titleText then becomes VISIBLE (0) and hintText GONE (8). Once the
        // arrival animation shows, both are GONE.
        if (textVisibilityFlags != 0L) {
            boolean showDetails;
            if (detailsVisible) {
                showDetails = notArrived;
            } else {
                showDetails = false;
            }
            // From here on, notArrived acts as the ETA flag: it stays true only if the ETA is
            // displayed as well.
            if (!etaVisible) {
                notArrived = false;
            }
            if (textVisibilityFlags != 0L) {
                dirtyFlags |= showDetails ? 2199023255552L : 1099511627776L;
            }
            if ((dirtyFlags & 0x300c00L) != 0L) {
                dirtyFlags |= notArrived ? 536870912L : 268435456L;
            }
            detailsTextVisibility = showDetails ? 0 : 8;
            etaTextVisibility = notArrived ? 0 : 8;
        } else {
            etaTextVisibility = 0;
            detailsTextVisibility = 0;
        }
        boolean showTimelineMessage;
        // Runs only for notification-style timeliness. The banner is then meant to show only while
        // the ETA details are hidden.
        if ((dirtyFlags & 0x200000000L) != 0L) {
            LiveData<Boolean> detailsLive = stopPointViewModel != null
                    ? stopPointViewModel.getEtaDetailsVisible() : etaDetailsVisibleLive;
            updateLiveDataRegistration(1, detailsLive);
            if (detailsLive != null) {
                etaDetailsVisible = detailsLive.getValue();
            }
            boolean showEtaDetails = ViewDataBinding.safeUnbox(etaDetailsVisible);
            if ((dirtyFlags & 0x300002L) != 0L) {
                if (showEtaDetails) {
                    dirtyFlags |= 0x2000000000000L;
                } else {
                    dirtyFlags |= 0x1000000000000L;
                }
            }
            showTimelineMessage = !showEtaDetails;
        } else {
            showTimelineMessage = false;
        }
        // Evaluated only when timeliness text may show and timeliness is not notification-style.
        // An arrived-and-pending stop then hides the scheduled-time text.
        boolean timelinessHidden = (dirtyFlags & 0x400000000L) != 0L && timeliness != null ? timeliness.isArrivedAndPending() : false;
        long timelineFlags = dirtyFlags & 0x300802L;
        int timelineMessageVisibility;
        // Example: showAsNotification true and getEtaDetailsVisible false give showTimelineMessage
        // true, so bannerText is VISIBLE. If either condition flips, the banner is GONE.
        if (timelineFlags != 0L) {
            if (!showAsNotification) {
                showTimelineMessage = false;
            }
            if (timelineFlags != 0L) {
                dirtyFlags |= showTimelineMessage ? 549755813888L : 274877906944L;
            }
            if (!showTimelineMessage) {
                timelineMessageVisibility = 8;
            } else {
                timelineMessageVisibility = 0;
            }
        } else {
            timelineMessageVisibility = 0;
        }
        boolean showTimelinessText;
        if ((dirtyFlags & 0x80000000L) != 0L) {
            // The scheduled-time text shows when timeliness is visible, not notification-style and
            // not arrived-and-pending. For example, true, false and false gives VISIBLE, while a
            // notification makes it GONE.
            showTimelinessText = !(showAsNotification ? true : timelinessHidden);
        } else {
            showTimelinessText = false;
        }
        long timelinessFlags = dirtyFlags & 0x300a00L;
        int timelinessTextVisibility;
        if (timelinessFlags != 0L) {
            // A hidden timeliness section overrides the result computed above.
            if (!timelinessVisible) {
                showTimelinessText = false;
            }
            if (timelinessFlags != 0L) {
                dirtyFlags |= showTimelinessText ? 2251799813685248L : 1125899906842624L;
            }
            timelinessTextVisibility = showTimelinessText ? 0 : 8;
        } else {
            timelinessTextVisibility = 0;
        }
        // A stop point change writes the ETA, title and subtitle texts, and the scheduled time
        // with its colour and icon on nameText. It also writes the banner message with the same
        // colour and icon, and pushes the stop and timeliness into the child bindings.
        if ((dirtyFlags & 0x300800L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, etaText);
            TextViewBindingAdapter.setText(this.nameText, timelinessText);
            BindingAdapters.setTextColorFromRes(this.nameText, timelinessColor);
            BindingAdapters.setStartDrawable(this.nameText, timelinessIcon);
            this.avatarIcon.setVisibility(stopIconVisibility);
            this.stopTimerLayoutBinding.setStop(basicStopPoint);
            this.actionButtonsBinding.setStop(basicStopPoint);
            TextViewBindingAdapter.setText(this.infoText, stopName);
            TextViewBindingAdapter.setText(this.hintText, detailsText);
            this.rowView.setLabel(timelinessText);
            this.rowView.setItem(timeliness);
            TextViewBindingAdapter.setText(this.bannerText, timelinessMessage);
            BindingAdapters.setTextColorFromRes(this.bannerText, timelinessColor);
            BindingAdapters.setStartDrawable(this.bannerText, timelinessIcon);
        }
        // Both visibilities depend on stop point flags and on the arrival state, so either input
        // refreshes them together.
        if ((dirtyFlags & 0x300c00L) != 0L) {
            this.titleText.setVisibility(etaTextVisibility);
            this.hintText.setVisibility(detailsTextVisibility);
        }
        if ((dirtyFlags & 0x300400L) != 0L) {
            // The animation view and its caption share one visibility, so they appear and
            // disappear together.
            this.animationView.setVisibility(arrivedAnimationVisibility);
            BindingAdapters.setAnimationResource(this.animationView, arrivedAnimationRes);
            this.subtitleText.setVisibility(arrivedAnimationVisibility);
            BindingAdapters.setTextRes(this.subtitleText, arrivedTextRes);
        }
        // Only a full invalidation attaches the click listeners and sets the fixed false flags, so
        // this runs after construction and after each invalidateAll.
        if ((0x200000L & dirtyFlags) != 0L) {
            this.closeIcon.setOnClickListener(doneClickListener);
            this.actionButton.setOnClickListener(subtitleClickListener);
            StopBinding stopTimerLayoutBinding = this.stopTimerLayoutBinding;
            Boolean inactive = Boolean.FALSE;
            stopTimerLayoutBinding.setSelected(inactive);
            this.actionButtonsBinding.setFlag(inactive);
        }
        if ((dirtyFlags & 0x300a00L) != 0L) {
            this.nameText.setVisibility(timelinessTextVisibility);
        }
        if ((dirtyFlags & 0x300008L) != 0L) {
            // isValid on the ImHereState decides whether the action button accepts taps; a missing
            // state leaves it disabled.
            this.actionButton.setEnabled(imHereEnabled);
        }
        if ((dirtyFlags & 0x300040L) != 0L) {
            TextViewBindingAdapter.setText(this.actionButton, imHereButtonText);
        }
        if ((0x302000L & dirtyFlags) != 0L) {
            this.actionButton.setVisibility(imHereButtonVisibility);
        }
        if ((0x308000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.statusText, statusMessage);
        }
        if ((0x301000L & dirtyFlags) != 0L) {
            this.statusText.setVisibility(statusTextVisibility);
        }
        if ((dirtyFlags & 0x300002L) != 0L) {
            this.itemGroup.setVisibility(breakGroupVisibility);
            // rowView receives the boxed ETA details flag, which may be null.
            this.rowView.setSelected(etaDetailsVisible);
        }
        if ((0x280000L & dirtyFlags) != 0L) {
            // The scan-buttons child receives the scanning view model here and the stop point view
            // model just below, each under its own bit.
            this.scanButtons.setScanningViewModel(studentsScanningViewModel);
        }
        if ((0x300000L & dirtyFlags) != 0L) {
            this.scanButtons.setStopPointViewModel(stopPointViewModel);
        }
        if ((dirtyFlags & 0x300001L) != 0L) {
            // The loading-state child gets the timer visibility from the stop point view model,
            // but its message and UI state from the item.
            this.loadingState.setLoading(timerVisible);
        }
        if ((0x240100L & dirtyFlags) != 0L) {
            this.loadingState.setMessage(timerMessage);
        }
        if ((0x240020L & dirtyFlags) != 0L) {
            this.loadingState.setUiState(timerState);
        }
        if ((0x320000L & dirtyFlags) != 0L) {
            // The resource is set before the visibility, using the values derived from the
            // timeliness animation.
            BindingAdapters.setAnimationResource(this.emptyAnimation, timelinessAnimationRes);
            this.emptyAnimation.setVisibility(timelinessAnimationVisibility);
        }
        if ((dirtyFlags & 0x300802L) != 0L) {
            this.bannerText.setVisibility(timelineMessageVisibility);
        }

        // Children rebind last, so they pick up the values pushed into them during this pass.
        executeBindingsOn(stopTimerLayoutBinding);
        executeBindingsOn(actionButtonsBinding);
        executeBindingsOn(rowView);
        executeBindingsOn(loadingState);
        executeBindingsOn(scanButtons);
    }

    /**
     * Dispatches the variable ids 273, 275 and 300 to their setters and returns false for any
     * other id. A variable of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (273 == variableId) {
            setItem((StopTimerViewModel) variable);
        }
        else if (275 == variableId) {
            setStudentsScanningViewModel((StudentsScanningViewModel) variable);
        }
        else if (300 == variableId) {
            setStopPointViewModel((DetailsStopPointViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
