/*
 * Binds a car-rental screen's views to three view models. It observes LiveData from the
 * CarRentalViewModel and turns their values into texts, resources, visibilities and enabled
 * states, which it pushes into views and into four included layout bindings. Setters,
 * invalidateAll and observed LiveData changes each set bits in mDirtyFlags and ask for a rebind.
 * executeBindings then snapshots and clears those bits and recomputes only the value groups whose
 * masks overlap them. Taps come back through six ClickHandler instances into onClick, which
 * forwards each one to a single CarRentalViewModel action.
 */
package app.ui.binding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import adapters.BindingAdapters2;
import callback.ClickHandler;
import emergency.EmergencyButtonViewModel;
import app.util4.SingleLiveEvent;
import app.rental.BluetoothUiData;
import app.rental.OngoingOperationUiData;
import app.rental.StateBadgeUiData;
import app.rental.VehicleOperation;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import res.StringRes;
import via.driver.ui.viewmodel.SupportViewModel;
import via.driver.v2.analytics.events.RentalScreenAnalyticsName;
import via.driver.v2.carrental.CarRentalViewModel;
import via.driver.v2.carrental.RentalUiData;

/**
 * Extends the layout's binding base class, which declares the view fields and the view-model
 * variables used here, and receives view clicks as ClickHandler.Listener.
 */
public class ActiveRentalBindingImpl extends DayPlanTripShiftBinding implements ClickHandler.Listener {

    /**
     * Tells mapBindings which binding slots hold included layouts and which layout each one
     * inflates; filled once in the static block.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expression to their slot in the bindings array, so
     * mapBindings can still collect those views.
     */
    private static final SparseIntArray sViewsWithIds;
    private final CoordinatorLayout rootCoordinator;
    private final ConstraintLayout rootLayout;
    private final Group group;
    /**
     * Each listener passes its own source id to onClick: mCallback13 gives 1 (end rental), 14
     * gives 2 (unlock), 15 gives 3 (lock), 18 gives 4 (enable ignition), 16 gives 5 (start), 17
     * gives 6 (resume driving).
     */
    private final View.OnClickListener mCallback18;
    private final View.OnClickListener mCallback16;
    private final View.OnClickListener mCallback14;
    private final View.OnClickListener mCallback15;
    private final View.OnClickListener mCallback13;
    private final View.OnClickListener mCallback17;
    private final ConstraintLayout container;
    /**
     * Pending work, read and written only under synchronized(this). Bits 0x1 to 0x4000 mark a
     * change in observed field 0 to 14, 0x8000 marks rentalViewModel, 0x10000 dayPlanViewModel,
     * 0x20000 carRentalViewModel, and 0x40000 a full invalidation. Higher bits are only ever set
     * on the local copy inside executeBindings.
     */
    private long mDirtyFlags;

    // Included layouts and views with ids, keyed by their position in the bindings array
    static {
        // The first argument of setIncludes is the parent view's slot, and the arrays give the
        // slots and layouts of the includes inside it. rootLayout (slot 1) gets the toolbar at
        // slot 26, and container (slot 2) gets three layouts at slots 27 to 29.
        sIncludes = new ViewDataBinding.IncludedLayouts(37);
        sIncludes.setIncludes(1, new String[]{"rental_toolbar_layout"}, new int[]{26}, new int[]{LayoutRes.rental_toolbar_layout});
        sIncludes.setIncludes(2, new String[]{"active_rental_shift_error_layout", "rental_powered_by_provider_layout", "active_rental_loading_layout"}, new int[]{27, 28, 29}, new int[]{LayoutRes.active_rental_shift_error_layout, LayoutRes.rental_powered_by_provider_layout, LayoutRes.active_rental_loading_layout});
        // Slots 30 to 36 are views found by id only, such as the header label, barriers and
        // dividers, which the constructor passes straight to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.header_label, 30);
        sViewsWithIds.put(ResourceIds.header_barrier, 31);
        sViewsWithIds.put(ResourceIds.header_divider, 32);
        sViewsWithIds.put(ResourceIds.details_barrier, 33);
        sViewsWithIds.put(ResourceIds.details_divider, 34);
        sViewsWithIds.put(ResourceIds.bottom_container, 35);
        sViewsWithIds.put(ResourceIds.bottom_divider, 36);
    }

    /**
     * mapBindings walks the inflated view tree once and fills a 37-slot array, which the private
     * constructor then casts into typed fields.
     */
    public ActiveRentalBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, ActiveRentalBindingImpl.sIncludes, ActiveRentalBindingImpl.sViewsWithIds));
    }

    private ActiveRentalBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 15 passed to the base class is the number of local observable fields, matching ids 0
        // to 14 handled by onFieldChange.
        super(bindingComponent, root, 15, null, null, (CarRentalDetailsLayoutBinding) bindings[29], (CarRentalBinding15) bindings[27], (Guideline) bindings[20], (TextView) bindings[22], (ImageView) bindings[21], (CardView) bindings[12], (ConstraintLayout) bindings[35], (View) bindings[36], (MaterialButton) bindings[23], (MaterialButton) bindings[10], (Barrier) bindings[33], (View) bindings[34], (ImageButton) bindings[17], (TextView) bindings[19], (ProgressBar) bindings[18], (Barrier) bindings[31], (View) bindings[32], (TextView) bindings[30], (TextView) bindings[6], (ShiftStatusBinding2) bindings[28], (Group) bindings[9], (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[4], (ConstraintLayout) bindings[3], (CarRentalBinding18) bindings[26], (MaterialButton) bindings[25], (MaterialButton) bindings[24], (TextView) bindings[5], (ImageButton) bindings[13], (ImageView) bindings[14], (TextView) bindings[16], (ProgressBar) bindings[15]);
        // All bits are set during construction, so hasPendingBindings reports true until
        // invalidateAll below replaces them with 0x40000.
        this.mDirtyFlags = -1L;
        // Links each included binding to this parent, so its rebinds are driven from this
        // binding's passes.
        setContainedBinding(this.carRentalDetails);
        setContainedBinding(this.carRentalLayout);
        (this.startGuideline).setTag(null);
        this.titleText.setTag(null);
        this.leadingIcon.setTag(null);
        (this.cardView).setTag(null);
        this.primaryButton.setTag(null);
        (this.secondaryButton).setTag(null);
        (this.closeButton).setTag(null);
        (this.subtitleText).setTag(null);
        (this.progressBar).setTag(null);
        this.rootCoordinator = (CoordinatorLayout) bindings[0];
        this.rootCoordinator.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        (this.rootLayout).setTag(null);
        this.group = (Group) bindings[11];
        this.group.setTag(null);
        this.container = (ConstraintLayout) bindings[2];
        (this.container).setTag(null);
        (this.etaText).setTag(null);
        setContainedBinding(this.shiftStatusLayout);
        (this.actionGroup).setTag(null);
        this.priceText.setTag(null);
        (this.distanceText).setTag(null);
        (this.addressText).setTag(null);
        (this.footerLayout).setTag(null);
        setContainedBinding(this.toolbarLayout);
        this.actionButton.setTag(null);
        (this.endButton).setTag(null);
        this.statusText.setTag(null);
        (this.menuButton).setTag(null);
        (this.badgeIcon).setTag(null);
        (this.countText).setTag(null);
        (this.loadingIndicator).setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // The ids given here are the sourceId values that onClick switches on; they do not follow
        // the numbers in the field names.
        this.mCallback18 = new ClickHandler(this, 4);
        this.mCallback16 = new ClickHandler(this, 5);
        this.mCallback14 = new ClickHandler(this, 2);
        this.mCallback15 = new ClickHandler(this, 3);
        this.mCallback13 = new ClickHandler(this, 1);
        this.mCallback17 = new ClickHandler(this, 6);
        // Schedules the first full pass; no value reaches any view before executeBindings runs.
        this.invalidateAll();
    }

    /**
     * Each onChange handler marks the bit of one observed field. It reacts only when the third
     * argument, the property id forwarded by onFieldChange, is 0, which is the whole-object change
     * that LiveData observers report. Any other id returns false and leaves the flags untouched.
     * Returning true tells the base class a rebind is needed. This one covers field 2 with bit
     * 0x4.
     */
    private boolean onChangeLoadingLayout(final CarRentalDetailsLayoutBinding loadingLayout, final int mDirtyFlagsLocal) {
        if (mDirtyFlagsLocal == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 13 marks bit 0x2000.
     */
    private boolean onChangeShiftErrorLayout(final CarRentalBinding15 shiftErrorLayout, final int mDirtyFlagsLocal) {
        if (mDirtyFlagsLocal == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 12 marks bit 0x1000.
     */
    private boolean onChangePoweredByLayout(final ShiftStatusBinding2 poweredByLayout, final int mDirtyFlagsLocal) {
        if (mDirtyFlagsLocal == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 14 marks bit 0x4000.
     */
    private boolean onChangeToolbarLayout(final CarRentalBinding18 toolbarLayout, final int mDirtyFlagsLocal) {
        if (mDirtyFlagsLocal == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 11, bit 0x800: the bluetooth status LiveData that executeBindings registers under id
     * 11.
     */
    private boolean onChangeHeaderState(final MediatorLiveData<BluetoothUiData> viewModel, final int mDirtyFlagsLocal) {
        if (mDirtyFlagsLocal == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 7, bit 0x80: executeBindings registers isLoadingSuccessful under id 7.
     */
    private boolean onChangeCanStartEngine(final LiveData<Boolean> viewModel, final int mDirtyFlagsLocal) {
        if (mDirtyFlagsLocal == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 9, bit 0x200: the isPlateLoading LiveData.
     */
    private boolean onChangeIsExpanded(final LiveData<Boolean> viewModel, final int mDirtyFlagsLocal) {
        if (mDirtyFlagsLocal == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 3, bit 0x8: getShowLoadingUi, which drives the card, group and footer visibilities.
     */
    private boolean onChangeIsRentalActive(final LiveData<Boolean> viewModel, final int mDirtyFlagsLocal) {
        if (mDirtyFlagsLocal == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 4, bit 0x10: getShowLoadingUi again, registered a second time for the shift status
     * state.
     */
    private boolean onChangeIsReturnEnabled(final LiveData<Boolean> viewModel, final int mDirtyFlagsLocal) {
        if (mDirtyFlagsLocal == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 6, bit 0x40: isStartShiftInProgress, read when deciding whether the two shift buttons
     * are enabled.
     */
    private boolean onChangeIsSharingEnabled(final LiveData<Boolean> viewModel, final int mDirtyFlagsLocal) {
        if (mDirtyFlagsLocal == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 10, bit 0x400: isStartShiftInProgress again, read for the loading spinner of the shift
     * buttons.
     */
    private boolean onChangeIsSwitching(final LiveData<Boolean> viewModel, final int mDirtyFlagsLocal) {
        if (mDirtyFlagsLocal == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 5, bit 0x20: getOngoingOperation, which drives the lock, unlock and ignition buttons.
     */
    private boolean onChangeLockState(final LiveData<OngoingOperationUiData> viewModel, final int mDirtyFlagsLocal) {
        if (mDirtyFlagsLocal == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 1, bit 0x2: getRentalUiData, the input of most text and icon values.
     */
    private boolean onChangeRentalState(final LiveData<RentalUiData> viewModel, final int mDirtyFlagsLocal) {
        if (mDirtyFlagsLocal == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 8, bit 0x100: isInspectionReady.
     */
    private boolean onChangeIsRefreshing(final LiveData<Boolean> viewModel, final int mDirtyFlagsLocal) {
        if (mDirtyFlagsLocal == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 0, bit 0x1: getRentalPolicyEvent, which plays the animated icons.
     */
    private boolean onChangeIsBusy(final SingleLiveEvent<Boolean> viewModel, final int mDirtyFlagsLocal) {
        if (mDirtyFlagsLocal == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own flags under the lock first, then asks each included binding,
        // so any pending work anywhere reports true.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (this.carRentalLayout.hasPendingBindings()) {
            return true;
        }
        if (this.shiftStatusLayout.hasPendingBindings()) {
            return true;
        }
        if (this.carRentalDetails.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier bits are replaced by 0x40000. Every mask tested
            // against the incoming flags contains that bit, so the next pass recomputes every
            // value. The includes are invalidated too before a rebind is requested.
            this.mDirtyFlags = 262144L;
        }
        this.toolbarLayout.invalidateAll();
        this.carRentalLayout.invalidateAll();
        this.shiftStatusLayout.invalidateAll();
        this.carRentalDetails.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int dirtyFlagsLocal) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, and
        // each cast matches the type registered in that slot.
        switch (localFieldId) {
            case 0: {
                return this.onChangeIsBusy((SingleLiveEvent<Boolean>) object, dirtyFlagsLocal);
            }
            case 1: {
                return this.onChangeRentalState((LiveData<RentalUiData>) object, dirtyFlagsLocal);
            }
            case 2: {
                return this.onChangeLoadingLayout((CarRentalDetailsLayoutBinding) object, dirtyFlagsLocal);
            }
            case 3: {
                return this.onChangeIsRentalActive((LiveData<Boolean>) object, dirtyFlagsLocal);
            }
            case 4: {
                return this.onChangeIsReturnEnabled((LiveData<Boolean>) object, dirtyFlagsLocal);
            }
            case 5: {
                return this.onChangeLockState((LiveData<OngoingOperationUiData>) object, dirtyFlagsLocal);
            }
            case 6: {
                return this.onChangeIsSharingEnabled((LiveData<Boolean>) object, dirtyFlagsLocal);
            }
            case 7: {
                return this.onChangeCanStartEngine((LiveData<Boolean>) object, dirtyFlagsLocal);
            }
            case 8: {
                return this.onChangeIsRefreshing((LiveData<Boolean>) object, dirtyFlagsLocal);
            }
            case 9: {
                return this.onChangeIsExpanded((LiveData<Boolean>) object, dirtyFlagsLocal);
            }
            case 10: {
                return this.onChangeIsSwitching((LiveData<Boolean>) object, dirtyFlagsLocal);
            }
            case 11: {
                return this.onChangeHeaderState((MediatorLiveData<BluetoothUiData>) object, dirtyFlagsLocal);
            }
            case 12: {
                return this.onChangePoweredByLayout((ShiftStatusBinding2) object, dirtyFlagsLocal);
            }
            case 13: {
                return this.onChangeShiftErrorLayout((CarRentalBinding15) object, dirtyFlagsLocal);
            }
            case 14: {
                return this.onChangeToolbarLayout((CarRentalBinding18) object, dirtyFlagsLocal);
            }
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        // The includes get the same owner, so their LiveData observers start and stop together
        // with this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarLayout.setLifecycleOwner(lifecycleOwner);
        this.carRentalLayout.setLifecycleOwner(lifecycleOwner);
        this.shiftStatusLayout.setLifecycleOwner(lifecycleOwner);
        this.carRentalDetails.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setDayPlanViewModel(final EmergencyButtonViewModel dayPlanViewModel) {
        // The field is stored before the bit is set, so a pass running after the lock is released
        // reads the new view model. 51 is the same id that setVariable routes to this setter.
        this.dayPlanViewModel = dayPlanViewModel;
        synchronized (this) {
            // 0x10000 appears only in the 0x50000 mask, so changing this view model only rebinds
            // the toolbar's screen state.
            this.mDirtyFlags |= 0x10000L;
        }
        this.notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setRentalViewModel(final SupportViewModel rentalViewModel) {
        this.rentalViewModel = rentalViewModel;
        synchronized (this) {
            // 0x8000 appears only in the 0x48000 mask, so only the toolbar's analytics tracker is
            // rebound.
            this.mDirtyFlags |= 0x8000L;
        }
        this.notifyPropertyChanged(279);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int sourceId, final View callbackArg_0) {
        // sourceId comes from the ClickHandler built in the constructor. Each case reads the field
        // once into a local, so the null check and the call see the same object. With no
        // CarRentalViewModel set, a tap does nothing.
        switch (sourceId) {
            case 1: {
                final CarRentalViewModel carRentalViewModel = this.carRentalViewModel;
                if (carRentalViewModel != null) {
                    carRentalViewModel.onEndRentalButtonClick();
                    break;
                }
                break;
            }
            case 2: {
                final CarRentalViewModel carRentalViewModel = this.carRentalViewModel;
                if (carRentalViewModel != null) {
                    carRentalViewModel.onUnlockButtonClick();
                    break;
                }
                break;
            }
            case 3: {
                final CarRentalViewModel carRentalViewModel = this.carRentalViewModel;
                if (carRentalViewModel != null) {
                    carRentalViewModel.onLockButtonTap();
                    break;
                }
                break;
            }
            case 4: {
                final CarRentalViewModel carRentalViewModel = this.carRentalViewModel;
                if (carRentalViewModel != null) {
                    carRentalViewModel.onEnableIgnitionButtonTap();
                    break;
                }
                break;
            }
            case 5: {
                final CarRentalViewModel carRentalViewModel = this.carRentalViewModel;
                if (carRentalViewModel != null) {
                    carRentalViewModel.onStartButtonClick();
                    break;
                }
                break;
            }
            case 6: {
                final CarRentalViewModel carRentalViewModel = this.carRentalViewModel;
                if (carRentalViewModel != null) {
                    carRentalViewModel.onResumeDrivingClick();
                    break;
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void setCarRentalViewModel(final CarRentalViewModel carRentalViewModel) {
        this.carRentalViewModel = carRentalViewModel;
        synchronized (this) {
            // 0x20000 is in every mask built on CarRentalViewModel data, so replacing it refetches
            // each LiveData, moves the observers to the new instances and hands the new model to
            // three includes.
            this.mDirtyFlags |= 0x20000L;
        }
        this.notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock: changes arriving while views are updated set
            // fresh bits and trigger another pass rather than being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final SupportViewModel rentalViewModel = this.rentalViewModel;
        final EmergencyButtonViewModel dayPlanViewModel = this.dayPlanViewModel;
        final CarRentalViewModel carRentalViewModel = this.carRentalViewModel;
        // Every path that skips computing a value gives it 0, null or false, so all locals are
        // assigned before the view updates. Those updates only use values whose own mask matched.
        boolean hideEnableIgnition;
        boolean canStartShift;
        boolean canEndShift;
        boolean dayPlanInactive;
        int operationTitleRes;
        int unlockButtonVisibility;
        int lockProgressVisibility;
        int descriptionVisibility;
        String startButtonText;
        String rentalDayText;
        int enableIgnitionIconRes;
        int cardVisibility;
        boolean isEnableIgnitionOperation;
        int lockButtonVisibility;
        int unlockProgressVisibility;
        boolean isRentalCarOn;
        boolean isRentalCarOff;
        int bluetoothIcon;
        int groupVisibility;
        String licensePlateDescription;
        int inspectionVisibility;
        String startedAtText;
        int statusBackgroundRes;
        int startButtonIconRes;
        int stateIcon;
        int rentalTypeLabelRes;
        boolean actionsEnabled;
        int bluetoothVisibility;
        String licensePlate;
        String bluetoothStateText;
        int statusTextColor;
        String subtitle;
        LiveData<Boolean> dayPlanState;
        Boolean dayPlan;
        int dayPlanActive;
        int statusTextRes;
        boolean operationIdle;
        int operationButtonTextRes;
        int operationIconRes;
        boolean inProgress;
        boolean dialogVisible;
        // 0x60ffb covers fields 0, 1 and 3 to 11 plus carRentalViewModel and invalidation; field 2
        // (0x4) is left out. If none of these is dirty, the whole computation is skipped.
        if ((0x60ffbL & dirtyFlags) != 0L) {
            // 0x60001 is the policy event (field 0), the view model or invalidation; a missing
            // LiveData or value counts as false.
            if ((dirtyFlags & 0x60001L) != 0L) {
                LiveData dialogVisibleState;
                if (carRentalViewModel != null) {
                    dialogVisibleState = carRentalViewModel.getRentalPolicyEvent();
                } else {
                    dialogVisibleState = null;
                }
                // Moves the slot-0 observer to the current LiveData, or drops it when null, so
                // later emissions reach onChangeIsBusy.
                updateLiveDataRegistration(0, dialogVisibleState);
                dialogVisible = ViewDataBinding.safeUnbox(dialogVisibleState != null ? (Boolean) dialogVisibleState.getValue() : null);
            } else {
                dialogVisible = false;
            }
            // 0x6056a joins the masks of every group that reads RentalUiData (fields 1, 3, 5, 6, 8
            // and 10 plus view model and invalidation), so the LiveData is fetched and registered
            // once if any of those groups is dirty.
            if ((dirtyFlags & 0x6056aL) != 0L) {
                LiveData<RentalUiData> rentalUiDataState;
                if (carRentalViewModel != null) {
                    rentalUiDataState = carRentalViewModel.getRentalUiData();
                } else {
                    rentalUiDataState = null;
                }
                updateLiveDataRegistration(1, rentalUiDataState);
                RentalUiData rentalUiData;
                if (rentalUiDataState != null) {
                    rentalUiData = rentalUiDataState.getValue();
                } else {
                    rentalUiData = null;
                }
                // Values read only from RentalUiData. A null RentalUiData yields zero resources,
                // null texts and readyToStart false.
                long rentalDirtyFlags = dirtyFlags & 0x60002L;
                if (rentalDirtyFlags != 0L) {
                    StateBadgeUiData titleState;
                    boolean readyToStart;
                    Boolean bluetoothStateVisible;
                    if (rentalUiData != null) {
                        rentalTypeLabelRes = rentalUiData.getRentalTypeLabelRes();
                        startButtonText = rentalUiData.getStartButtonText();
                        titleState = rentalUiData.getTitleState();
                        licensePlate = rentalUiData.getLicensePlate();
                        rentalDayText = rentalUiData.getRentalDayText();
                        readyToStart = rentalUiData.isReadyToStart();
                        startedAtText = rentalUiData.getStartedAtText();
                        bluetoothStateVisible = rentalUiData.isShortLoopEnable();
                        licensePlateDescription = rentalUiData.getRentalAgreementNumber();
                    } else {
                        rentalTypeLabelRes = 0;
                        readyToStart = false;
                        startButtonText = null;
                        titleState = null;
                        licensePlate = null;
                        rentalDayText = null;
                        startedAtText = null;
                        bluetoothStateVisible = null;
                        licensePlateDescription = null;
                    }
                    if (rentalDirtyFlags != 0L) {
                        // These bits only record which branch was taken.
                        dirtyFlags |= readyToStart ? 17179869184L : 8589934592L;
                    }
                    // A null title state gives 0 for the status colour, text and background, which
                    // are then passed to the BindingAdapters unchanged.
                    if (titleState != null) {
                        statusTextColor = titleState.getRentalStatusTextColor();
                        statusTextRes = titleState.getRentalStatusTextRes();
                        statusBackgroundRes = titleState.getRentalStatusBackgroundRes();
                    } else {
                        statusTextColor = 0;
                        statusBackgroundRes = 0;
                        statusTextRes = 0;
                    }
                    Resources resources;
                    int subtitleRes;
                    // For example, readyToStart true selects ready_to_start_subtitle; false,
                    // including null rental data, selects not_ready_subtitle.
                    if (readyToStart) {
                        resources = getRoot().getResources();
                        subtitleRes = StringRes.ready_to_start_subtitle;
                    } else {
                        resources = getRoot().getResources();
                        subtitleRes = StringRes.not_ready_subtitle;
                    }
                    // Resolved through the root view's Resources and later set as the toolbar
                    // subtitle.
                    subtitle = resources.getString(subtitleRes);
                    boolean showBluetoothState = ViewDataBinding.safeUnbox(bluetoothStateVisible);
                    int hasDescription;
                    // The rental agreement number only decides visibility here. Null gives 8
                    // (GONE) to actionGroup, and any non-null value, even an empty one, gives 0
                    // (VISIBLE).
                    if (licensePlateDescription != null) {
                        hasDescription = 1;
                    } else {
                        hasDescription = 0;
                    }
                    if ((dirtyFlags & 0x60002L) != 0L) {
                        dirtyFlags |= hasDescription != 0 ? 4398046511104L : 2199023255552L;
                    }
                    int bluetoothShown;
                    // isShortLoopEnable null or false hides the bluetooth title and icon with 8
                    // (GONE); true shows them with 0.
                    if (showBluetoothState) {
                        bluetoothShown = 1;
                    } else {
                        bluetoothShown = 0;
                    }
                    if (hasDescription != 0) {
                        descriptionVisibility = 0;
                    } else {
                        descriptionVisibility = 8;
                    }
                    if ((dirtyFlags & 0x60002L) != 0L) {
                        dirtyFlags |= bluetoothShown != 0 ? 70368744177664L : 35184372088832L;
                    }
                    if (bluetoothShown != 0) {
                        bluetoothVisibility = 0;
                    } else {
                        bluetoothVisibility = 8;
                    }
                } else {
                    // The rental values stay at defaults here. Their view updates are gated by the
                    // same 0x60002 mask, so these defaults are never applied.
                    subtitle = null;
                    bluetoothVisibility = 0;
                    descriptionVisibility = 0;
                    statusTextColor = 0;
                    rentalTypeLabelRes = 0;
                    startButtonText = null;
                    statusBackgroundRes = 0;
                    licensePlate = null;
                    rentalDayText = null;
                    startedAtText = null;
                    licensePlateDescription = null;
                    statusTextRes = 0;
                }
                // 0x6000a covers rental data, show-loading field 3, the view model and
                // invalidation, which are the inputs of the enable-ignition button's visibility.
                long ignitionDirtyFlags = dirtyFlags & 0x6000aL;
                if (ignitionDirtyFlags != 0L) {
                    // Missing rental data counts as no enable-ignition, so hideEnableIgnition
                    // becomes true.
                    hideEnableIgnition = !(rentalUiData != null ? rentalUiData.getEnableIgnition() : false);
                    if (ignitionDirtyFlags != 0L) {
                        if (hideEnableIgnition) {
                            dirtyFlags |= 0x100000000000000L;
                        } else {
                            // This bit records that ignition is not hidden. The block after the
                            // main branch reads show-loading state only in this case, because a
                            // hidden button is INVISIBLE whatever that state is.
                            dirtyFlags |= 0x80000000000000L;
                        }
                    }
                } else {
                    hideEnableIgnition = false;
                }
                // 0x6010a covers rental data, show-loading field 3 and inspection field 8, which
                // are the inputs of the start and end shift buttons.
                long shiftDirtyFlags = dirtyFlags & 0x6010aL;
                if (shiftDirtyFlags != 0L) {
                    if (rentalUiData != null) {
                        canStartShift = rentalUiData.isReadyToStart();
                        canEndShift = rentalUiData.getCanEndShift();
                    } else {
                        canStartShift = false;
                        canEndShift = false;
                    }
                    if (shiftDirtyFlags != 0L) {
                        // Either the 2^58 bit (can start) or the 0x400000 bit (can end) lets the
                        // pass read isInspectionReady later. When both are false, that LiveData is
                        // neither read nor registered.
                        dirtyFlags |= canStartShift ? 288230376151711744L : 144115188075855872L;
                    }
                    if ((dirtyFlags & 0x6010aL) != 0L) {
                        dirtyFlags |= canEndShift ? 4194304L : 2097152L;
                    }
                } else {
                    canStartShift = false;
                    canEndShift = false;
                }
                // Shares the 0x60402 mask with the in-progress group, because both go into the
                // same loading-with-icon call on endButton.
                if ((dirtyFlags & 0x60402L) != 0L && rentalUiData != null) {
                    startButtonIconRes = rentalUiData.getStartIconRes();
                } else {
                    startButtonIconRes = 0;
                }
                // Shares the 0x60022 mask with the ongoing operation, because both go into the
                // same loading-with-icon call on primaryButton.
                if ((dirtyFlags & 0x60022L) != 0L && rentalUiData != null) {
                    enableIgnitionIconRes = rentalUiData.getEnableIgnitionIconRes();
                } else {
                    enableIgnitionIconRes = 0;
                }
                long actionsDirtyFlags = dirtyFlags & 0x60042L;
                if (actionsDirtyFlags != 0L) {
                    if (rentalUiData != null) {
                        // isStartEnabled gates both shift buttons. When true, bit 0x4000000000
                        // makes the pass read isStartShiftInProgress; when false, both buttons end
                        // up disabled without reading it.
                        actionsEnabled = rentalUiData.isStartEnabled();
                    } else {
                        actionsEnabled = false;
                    }
                    if (actionsDirtyFlags != 0L) {
                        if (actionsEnabled) {
                            dirtyFlags |= 0x4000000000L;
                        } else {
                            dirtyFlags |= 0x2000000000L;
                        }
                    }
                } else {
                    actionsEnabled = false;
                }
            } else {
                // No rental-based group is dirty, so every rental-derived value keeps its default,
                // and the views fed by them are not touched.
                subtitle = null;
                bluetoothVisibility = 0;
                descriptionVisibility = 0;
                actionsEnabled = false;
                statusTextColor = 0;
                rentalTypeLabelRes = 0;
                startButtonText = null;
                statusBackgroundRes = 0;
                licensePlate = null;
                rentalDayText = null;
                startButtonIconRes = 0;
                startedAtText = null;
                hideEnableIgnition = false;
                licensePlateDescription = null;
                statusTextRes = 0;
                canStartShift = false;
                canEndShift = false;
                enableIgnitionIconRes = 0;
            }
            // Show-loading state (field 3) sets three visibilities at once; a null LiveData or
            // value counts as false.
            long dayPlanDirtyFlags = dirtyFlags & 0x60008L;
            if (dayPlanDirtyFlags != 0L) {
                if (carRentalViewModel != null) {
                    dayPlanState = carRentalViewModel.getShowLoadingUi();
                } else {
                    dayPlanState = null;
                }
                updateLiveDataRegistration(3, dayPlanState);
                if (dayPlanState != null) {
                    dayPlan = dayPlanState.getValue();
                } else {
                    dayPlan = null;
                }
                boolean isDayPlan = ViewDataBinding.safeUnbox(dayPlan);
                if (dayPlanDirtyFlags != 0L) {
                    if (isDayPlan) {
                        dirtyFlags |= 0x5000000000000L;
                    } else {
                        dirtyFlags |= 0x2800000000000L;
                    }
                }
                if (isDayPlan) {
                    dayPlanActive = 1;
                } else {
                    dayPlanActive = 0;
                }
                // For example, show-loading true gives footerLayout 8 (GONE), group 4 (INVISIBLE)
                // and cardView 4 (INVISIBLE); false makes all three 0 (VISIBLE).
                if (isDayPlan) {
                    inspectionVisibility = 8;
                } else {
                    inspectionVisibility = 0;
                }
                if (isDayPlan) {
                    groupVisibility = 4;
                } else {
                    groupVisibility = 0;
                }
                if ((dirtyFlags & 0x60008L) != 0L) {
                    if (dayPlanActive != 0) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
                if (dayPlanActive != 0) {
                    cardVisibility = 4;
                } else {
                    cardVisibility = 0;
                }
            } else {
                groupVisibility = 0;
                dayPlanActive = 0;
                dayPlanState = null;
                dayPlan = null;
                inspectionVisibility = 0;
                cardVisibility = 0;
            }
            // 0x60090 covers fields 4 and 7. The same getShowLoadingUi LiveData is also registered
            // here under id 4, and dayPlanInactive true sets 2^24 so isLoadingSuccessful is read
            // further down.
            long poweredByDirtyFlags = dirtyFlags & 0x60090L;
            if (poweredByDirtyFlags != 0L) {
                LiveData<Boolean> isRentalActive;
                if (carRentalViewModel != null) {
                    isRentalActive = carRentalViewModel.getShowLoadingUi();
                } else {
                    isRentalActive = null;
                }
                updateLiveDataRegistration(4, isRentalActive);
                dayPlanInactive = !ViewDataBinding.safeUnbox(isRentalActive != null ? isRentalActive.getValue() : null);
                if (poweredByDirtyFlags != 0L) {
                    dirtyFlags |= dayPlanInactive ? 16777216L : 8388608L;
                }
            } else {
                dayPlanInactive = false;
            }
            // 0x60022 covers the ongoing operation (field 5) and rental data; the latter only
            // matters through isEnableIgnitionOperation and the ignition icon.
            if ((dirtyFlags & 0x60022L) != 0L) {
                LiveData<OngoingOperationUiData> operationOngoing;
                if (carRentalViewModel != null) {
                    operationOngoing = carRentalViewModel.getOngoingOperation();
                } else {
                    operationOngoing = null;
                }
                updateLiveDataRegistration(5, operationOngoing);
                OngoingOperationUiData operationState;
                if (operationOngoing != null) {
                    operationState = operationOngoing.getValue();
                } else {
                    operationState = null;
                }
                // The idle flag and the operation resources are read only when the operation
                // itself or the view model changed. A rental-only change leaves them at defaults,
                // but they are applied only under the 0x60020 mask.
                long operationDirtyFlags = dirtyFlags & 0x60020L;
                // A null operation state leaves operationIdle false, so primaryButton is disabled
                // and the three operation buttons are made non-clickable.
                if (operationDirtyFlags != 0L && operationState != null) {
                    operationIdle = operationState.isIdle();
                    operationTitleRes = operationState.getIconTintRes();
                    operationIconRes = operationState.getIconRes();
                    operationButtonTextRes = operationState.getTextColorRes();
                } else {
                    operationIdle = false;
                    operationTitleRes = 0;
                    operationIconRes = 0;
                    operationButtonTextRes = 0;
                }
                VehicleOperation operation;
                if (operationState != null) {
                    operation = operationState.getOperation();
                } else {
                    operation = null;
                }
                // Computed whenever this block runs, because the primaryButton loader call under
                // 0x60022 needs it even on rental-only changes.
                isEnableIgnitionOperation = operation == VehicleOperation.ENABLE_IGNITION;
                if (operationDirtyFlags != 0L) {
                    int isUnlock;
                    if (operation == VehicleOperation.UNLOCK) {
                        isUnlock = 1;
                    } else {
                        isUnlock = 0;
                    }
                    int isLock;
                    if (operation == VehicleOperation.LOCK) {
                        isLock = 1;
                    } else {
                        isLock = 0;
                    }
                    if (operationDirtyFlags != 0L) {
                        dirtyFlags |= isUnlock != 0 ? 17592253153280L : 8796126576640L;
                    }
                    if ((dirtyFlags & 0x60020L) != 0L) {
                        dirtyFlags |= isLock != 0 ? 68987912192L : 34493956096L;
                    }
                    // UNLOCK gives menuButton 4 (INVISIBLE) and loadingIndicator 0 (VISIBLE). LOCK
                    // does the same for closeButton and progressBar. Any other operation shows
                    // both buttons and hides both progress views with 8 (GONE).
                    if (isUnlock != 0) {
                        unlockButtonVisibility = 4;
                    } else {
                        unlockButtonVisibility = 0;
                    }
                    if (isUnlock != 0) {
                        unlockProgressVisibility = 0;
                    } else {
                        unlockProgressVisibility = 8;
                    }
                    if (isLock != 0) {
                        lockProgressVisibility = 0;
                    } else {
                        lockProgressVisibility = 8;
                    }
                    if (isLock != 0) {
                        lockButtonVisibility = 4;
                    } else {
                        lockButtonVisibility = 0;
                    }
                } else {
                    // The operation itself did not change, so these visibilities stay at defaults;
                    // their view updates are gated by the same 0x60020 mask.
                    lockButtonVisibility = 0;
                    unlockProgressVisibility = 0;
                    unlockButtonVisibility = 0;
                    lockProgressVisibility = 0;
                }
            } else {
                lockButtonVisibility = 0;
                unlockProgressVisibility = 0;
                unlockButtonVisibility = 0;
                lockProgressVisibility = 0;
                operationIdle = false;
                operationTitleRes = 0;
                operationIconRes = 0;
                operationButtonTextRes = 0;
                isEnableIgnitionOperation = false;
            }
            // isPlateLoading (field 9) is null-unboxed to false. Its negation, isRentalCarOff,
            // later decides whether secondaryButton is clickable.
            if ((dirtyFlags & 0x60200L) != 0L) {
                LiveData<Boolean> rentalCarState;
                if (carRentalViewModel != null) {
                    rentalCarState = carRentalViewModel.isPlateLoading();
                } else {
                    rentalCarState = null;
                }
                updateLiveDataRegistration(9, rentalCarState);
                isRentalCarOn = ViewDataBinding.safeUnbox(rentalCarState != null ? rentalCarState.getValue() : null);
                isRentalCarOff = ViewDataBinding.safeUnbox(!isRentalCarOn);
            } else {
                isRentalCarOn = false;
                isRentalCarOff = false;
            }
            // isStartShiftInProgress (field 10) drives the loader on both shift buttons.
            if ((dirtyFlags & 0x60402L) != 0L) {
                LiveData<Boolean> inProgressState;
                if (carRentalViewModel != null) {
                    inProgressState = carRentalViewModel.isStartShiftInProgress();
                } else {
                    inProgressState = null;
                }
                updateLiveDataRegistration(10, inProgressState);
                if (ViewDataBinding.safeUnbox(inProgressState != null ? inProgressState.getValue() : null)) {
                    inProgress = true;
                } else {
                    inProgress = false;
                }
            } else {
                inProgress = false;
            }
            // Bluetooth status items (field 11). A null value gives icons 0 and a null text, which
            // are passed to the header views unchanged.
            if ((dirtyFlags & 0x60800L) != 0L) {
                LiveData headerStateData;
                if (carRentalViewModel != null) {
                    headerStateData = carRentalViewModel.getBluetoothStatusItems();
                } else {
                    headerStateData = null;
                }
                updateLiveDataRegistration(11, headerStateData);
                BluetoothUiData headerState;
                if (headerStateData != null) {
                    headerState = (BluetoothUiData) headerStateData.getValue();
                } else {
                    headerState = null;
                }
                if (headerState != null) {
                    bluetoothIcon = headerState.getBluetoothIcon();
                    stateIcon = headerState.getStateIcon();
                    bluetoothStateText = headerState.getBluetoothStateText();
                } else {
                    bluetoothIcon = 0;
                    bluetoothStateText = null;
                    stateIcon = 0;
                }
            } else {
                bluetoothIcon = 0;
                bluetoothStateText = null;
                stateIcon = 0;
            }
        } else {
            stateIcon = 0;
            bluetoothStateText = null;
            rentalTypeLabelRes = 0;
            bluetoothIcon = 0;
            statusTextColor = 0;
            subtitle = null;
            descriptionVisibility = 0;
            licensePlate = null;
            rentalDayText = null;
            statusTextRes = 0;
            licensePlateDescription = null;
            bluetoothVisibility = 0;
            dayPlanState = null;
            dayPlan = null;
            actionsEnabled = false;
            dialogVisible = false;
            startButtonIconRes = 0;
            inProgress = false;
            statusBackgroundRes = 0;
            hideEnableIgnition = false;
            inspectionVisibility = 0;
            groupVisibility = 0;
            canStartShift = false;
            canEndShift = false;
            cardVisibility = 0;
            startedAtText = null;
            startButtonText = null;
            dayPlanInactive = false;
            operationTitleRes = 0;
            dayPlanActive = 0;
            operationIdle = false;
            operationIconRes = 0;
            operationButtonTextRes = 0;
            unlockButtonVisibility = 0;
            lockProgressVisibility = 0;
            isRentalCarOn = false;
            lockButtonVisibility = 0;
            enableIgnitionIconRes = 0;
            isEnableIgnitionOperation = false;
            isRentalCarOff = false;
            unlockProgressVisibility = 0;
        }
        // Runs only when ignition is not hidden. For example, if only rental data changed, the
        // show-loading group above was skipped and dayPlanActive is 0. Here the state is read so
        // that a true value still turns the enable-ignition button INVISIBLE.
        if ((dirtyFlags & 0x80000000000000L) != 0L) {
            if (carRentalViewModel != null) {
                dayPlanState = carRentalViewModel.getShowLoadingUi();
            }
            // Registering the same LiveData in slot 3 again keeps the existing observer attached.
            updateLiveDataRegistration(3, dayPlanState);
            if (dayPlanState != null) {
                dayPlan = dayPlanState.getValue();
            }
            boolean isDayPlanNow = ViewDataBinding.safeUnbox(dayPlan);
            if ((dirtyFlags & 0x60008L) != 0L) {
                if (isDayPlanNow) {
                    dirtyFlags |= 0x5000000000000L;
                } else {
                    dirtyFlags |= 0x2800000000000L;
                }
            }
            if (isDayPlanNow) {
                dayPlanActive = 1;
            } else {
                dayPlanActive = 0;
            }
            if ((dirtyFlags & 0x60008L) != 0L) {
                dirtyFlags |= dayPlanActive != 0 ? 4294967296L : 2147483648L;
            }
        }
        boolean notInProgress;
        // Reached only when isStartEnabled is true (bit 0x4000000000). Otherwise notInProgress
        // stays false, which does not matter because actionButtonsEnabled is already false.
        if ((dirtyFlags & 0x4000000000L) != 0L) {
            LiveData<Boolean> inProgressState;
            if (carRentalViewModel != null) {
                inProgressState = carRentalViewModel.isStartShiftInProgress();
            } else {
                inProgressState = null;
            }
            updateLiveDataRegistration(6, inProgressState);
            notInProgress = !ViewDataBinding.safeUnbox(inProgressState != null ? inProgressState.getValue() : null);
        } else {
            notInProgress = false;
        }
        boolean callCenterDialogVisible;
        // Reached only when show-loading is false (bit 2^24), so isLoadingSuccessful is read and
        // observed only while loading UI is off.
        if ((dirtyFlags & 0x1000000L) != 0L) {
            LiveData<Boolean> callCenterDialogState;
            if (carRentalViewModel != null) {
                callCenterDialogState = carRentalViewModel.isLoadingSuccessful();
            } else {
                callCenterDialogState = null;
            }
            updateLiveDataRegistration(7, callCenterDialogState);
            callCenterDialogVisible = ViewDataBinding.safeUnbox(callCenterDialogState != null ? callCenterDialogState.getValue() : null);
        } else {
            callCenterDialogVisible = false;
        }
        boolean startShiftReady;
        // Reached when either shift button could apply. startShiftReady temporarily holds the
        // negated inspection readiness, for example isInspectionReady false gives true.
        if ((dirtyFlags & 0x400000000400000L) != 0L) {
            LiveData<Boolean> inspectionReadyState;
            if (carRentalViewModel != null) {
                inspectionReadyState = carRentalViewModel.isInspectionReady();
            } else {
                inspectionReadyState = null;
            }
            updateLiveDataRegistration(8, inspectionReadyState);
            startShiftReady = !ViewDataBinding.safeUnbox(inspectionReadyState != null ? inspectionReadyState.getValue() : null);
        } else {
            startShiftReady = false;
        }
        long shiftButtonsDirtyFlags = dirtyFlags & 0x6010aL;
        boolean endShiftReady;
        // This results in endShiftReady = canEndShift and not inspection-ready, and
        // startShiftReady = canStartShift and not inspection-ready.
        if (shiftButtonsDirtyFlags != 0L) {
            if (canEndShift) {
                endShiftReady = startShiftReady;
            } else {
                endShiftReady = false;
            }
            if (!canStartShift) {
                startShiftReady = false;
            }
            if (shiftButtonsDirtyFlags != 0L) {
                // The 2^54 bit (end ready) or the 2^20 bit (start ready) makes the pass read
                // show-loading state below; if neither is set, both buttons stay GONE without that
                // read.
                dirtyFlags |= endShiftReady ? 18014398509481984L : 9007199254740992L;
            }
            if ((dirtyFlags & 0x6010aL) != 0L) {
                dirtyFlags |= startShiftReady ? 1048576L : 524288L;
            }
        } else {
            startShiftReady = false;
            endShiftReady = false;
        }
        // The shift status layout receives true only when show-loading is false and
        // isLoadingSuccessful is true; in every other case it receives false.
        if ((dirtyFlags & 0x60090L) == 0L || !dayPlanInactive) {
            callCenterDialogVisible = false;
        }
        boolean actionButtonsEnabled;
        if ((dirtyFlags & 0x60042L) != 0L) {
            // Both shift buttons are enabled only when isStartEnabled is true and no start is in
            // progress. For example, true and in-progress false gives true.
            actionButtonsEnabled = !actionsEnabled ? false : notInProgress;
        } else {
            actionButtonsEnabled = false;
        }
        long enableIgnitionDirtyFlags = dirtyFlags & 0x6000aL;
        int enableIgnitionVisibility;
        if (enableIgnitionDirtyFlags != 0L) {
            // A hidden ignition forces the flag on, so primaryButton gets 4 (INVISIBLE) when
            // ignition is hidden or loading UI is shown, and 0 only when ignition is enabled and
            // loading is off.
            if (hideEnableIgnition) {
                dayPlanActive = 1;
            }
            if (enableIgnitionDirtyFlags != 0L) {
                dirtyFlags |= dayPlanActive != 0 ? 1073741824L : 536870912L;
            }
            enableIgnitionVisibility = dayPlanActive != 0 ? 4 : 0;
        } else {
            enableIgnitionVisibility = 0;
        }
        boolean dayPlanOff;
        if ((dirtyFlags & 0x40000000100000L) != 0L) {
            // With no view model, this falls back to the LiveData and value captured earlier in
            // the pass; both are null unless an earlier block read them.
            LiveData<Boolean> currentDayPlanState = carRentalViewModel != null ? carRentalViewModel.getShowLoadingUi() : dayPlanState;
            updateLiveDataRegistration(3, currentDayPlanState);
            boolean dayPlanOn = ViewDataBinding.safeUnbox(currentDayPlanState != null ? currentDayPlanState.getValue() : dayPlan);
            if ((dirtyFlags & 0x60008L) != 0L) {
                if (dayPlanOn) {
                    dirtyFlags |= 0x5000000000000L;
                } else {
                    dirtyFlags |= 0x2800000000000L;
                }
            }
            dayPlanOff = !dayPlanOn;
        } else {
            dayPlanOff = false;
        }
        long visibilityDirtyFlags = dirtyFlags & 0x6010aL;
        int startShiftVisibility;
        int endShiftVisibility;
        // endButton is shown (0) only when start is ready and loading is off. The reused
        // dayPlanOff shows actionButton only when end is ready and loading is off. Otherwise each
        // gets 8 (GONE).
        if (visibilityDirtyFlags != 0L) {
            boolean showStartShift;
            if (startShiftReady) {
                showStartShift = dayPlanOff;
            } else {
                showStartShift = false;
            }
            if (!endShiftReady) {
                dayPlanOff = false;
            }
            if (visibilityDirtyFlags != 0L) {
                dirtyFlags |= showStartShift ? 1099511627776L : 549755813888L;
            }
            if ((dirtyFlags & 0x6010aL) != 0L) {
                dirtyFlags |= dayPlanOff ? 4503599627370496L : 2251799813685248L;
            }
            startShiftVisibility = showStartShift ? 0 : 8;
            endShiftVisibility = dayPlanOff ? 0 : 8;
        } else {
            endShiftVisibility = 0;
            startShiftVisibility = 0;
        }
        // Only a new view model or an invalidation hands the CarRentalViewModel to these three
        // includes; shiftStatusLayout gets a boolean state instead.
        if ((dirtyFlags & 0x60000L) != 0L) {
            this.carRentalDetails.setViewModel(carRentalViewModel);
            this.carRentalLayout.setViewModel(carRentalViewModel);
            this.toolbarLayout.setViewModel(carRentalViewModel);
        }
        // The header values come from the bluetooth status items and are pushed into the
        // guideline, title text and leading icon.
        if ((dirtyFlags & 0x60800L) != 0L) {
            BindingAdapters2.setGuidelinePercent(this.startGuideline, stateIcon);
            TextViewBindingAdapter.setText(this.titleText, bluetoothStateText);
            BindingAdapters.setImageResourceId(this.leadingIcon, bluetoothIcon);
        }
        // All values that come from RentalUiData alone are pushed here, including the status badge
        // resources on addressText and the subtitle on the toolbar.
        if ((dirtyFlags & 0x60002L) != 0L) {
            this.titleText.setVisibility(bluetoothVisibility);
            this.leadingIcon.setVisibility(bluetoothVisibility);
            TextViewBindingAdapter.setText(this.etaText, licensePlate);
            this.actionGroup.setVisibility(descriptionVisibility);
            TextViewBindingAdapter.setText(this.priceText, licensePlateDescription);
            this.distanceText.setText(rentalTypeLabelRes);
            BindingAdapters.setBackgroundRes(this.addressText, statusBackgroundRes);
            BindingAdapters.setTextRes(this.addressText, statusTextRes);
            BindingAdapters.setTextColorFromRes(this.addressText, statusTextColor);
            this.toolbarLayout.setSubtitle(subtitle);
            TextViewBindingAdapter.setText(this.endButton, startButtonText);
            this.statusText.setText(startedAtText);
            // setTooltipText exists only from API 26, so older devices skip the tooltip.
            if (ViewDataBinding.getBuildSdkInt() >= 26) {
                this.priceText.setTooltipText(licensePlateDescription);
            }
        }
        if ((dirtyFlags & 0x60008L) != 0L) {
            this.cardView.setVisibility(cardVisibility);
            this.group.setVisibility(groupVisibility);
            this.footerLayout.setVisibility(inspectionVisibility);
        }
        // Operation values. Each of the three operation buttons is clickable only while
        // operationIdle is true, and primaryButton is also enabled only then.
        if ((dirtyFlags & 0x60020L) != 0L) {
            this.primaryButton.setEnabled(operationIdle);
            BindingAdapters.setIconTintRes(this.primaryButton, operationButtonTextRes);
            ViewBindingAdapter.setOnClick(this.primaryButton, this.mCallback18, operationIdle);
            this.closeButton.setVisibility(lockButtonVisibility);
            BindingAdapters.setImageTintRes(this.closeButton, operationTitleRes);
            BindingAdapters.setImageResourceId(this.closeButton, operationIconRes);
            ViewBindingAdapter.setOnClick(this.closeButton, this.mCallback15, operationIdle);
            BindingAdapters.setTextColorFromRes(this.subtitleText, operationButtonTextRes);
            this.progressBar.setVisibility(lockProgressVisibility);
            this.menuButton.setVisibility(unlockButtonVisibility);
            BindingAdapters.setImageTintRes(this.menuButton, operationTitleRes);
            BindingAdapters.setImageResourceId(this.menuButton, operationIconRes);
            ViewBindingAdapter.setOnClick(this.menuButton, this.mCallback14, operationIdle);
            BindingAdapters.setTextColorFromRes(this.countText, operationButtonTextRes);
            this.loadingIndicator.setVisibility(unlockProgressVisibility);
        }
        // Uses the value combined from hideEnableIgnition and show-loading state above.
        if ((dirtyFlags & 0x6000aL) != 0L) {
            this.primaryButton.setVisibility(enableIgnitionVisibility);
        }
        if ((dirtyFlags & 0x60022L) != 0L) {
            // Shows the enable_ignition_loader colour on primaryButton while the ongoing operation
            // is ENABLE_IGNITION; otherwise it shows the ignition icon resource.
            MaterialButton button = this.primaryButton;
            BindingAdapters2.setButtonLoadingWithIcon(button, isEnableIgnitionOperation, ViewDataBinding.getColorFromResource(button, ColorRes.enable_ignition_loader), enableIgnitionIconRes);
        }
        // secondaryButton shows a loader while isPlateLoading is true and is clickable only while
        // it is false.
        if ((0x60200L & dirtyFlags) != 0L) {
            MaterialButton button = this.secondaryButton;
            BindingAdapters2.setButtonLoadingWithIcon(button, isRentalCarOn, ViewDataBinding.getColorFromResource(button, ColorRes.action_loader), 0);
            ViewBindingAdapter.setOnClick(this.secondaryButton, this.mCallback13, isRentalCarOff);
        }
        if ((dirtyFlags & 0x60090L) != 0L) {
            this.shiftStatusLayout.setState(callCenterDialogVisible);
        }
        // 0x48000 means rentalViewModel was set or everything was invalidated.
        if ((0x48000L & dirtyFlags) != 0L) {
            this.toolbarLayout.setAnalyticsTracker(rentalViewModel);
        }
        // 0x50000 means dayPlanViewModel was set or everything was invalidated.
        if ((0x50000L & dirtyFlags) != 0L) {
            this.toolbarLayout.setScreenState(dayPlanViewModel);
        }
        // Only a full invalidation runs this one-time setup: a null toolbar title, the analytics
        // name, and plain click listeners that stay clickable regardless of state.
        if ((0x40000L & dirtyFlags) != 0L) {
            this.toolbarLayout.setTitle(null);
            this.toolbarLayout.setAnalyticsName(RentalScreenAnalyticsName.ACTIVE_RENTAL);
            this.actionButton.setOnClickListener(this.mCallback17);
            this.endButton.setOnClickListener(this.mCallback16);
        }
        if ((dirtyFlags & 0x60042L) != 0L) {
            // Both shift buttons share one enabled state computed from isStartEnabled and
            // isStartShiftInProgress.
            this.actionButton.setEnabled(actionButtonsEnabled);
            this.endButton.setEnabled(actionButtonsEnabled);
        }
        // actionButton takes the end-shift visibility and endButton the start-shift visibility.
        if ((dirtyFlags & 0x6010aL) != 0L) {
            this.actionButton.setVisibility(endShiftVisibility);
            this.endButton.setVisibility(startShiftVisibility);
        }
        // actionButton only needs the in-progress loader (0x60400), while endButton also needs the
        // rental start icon, so its mask adds rental data (0x60402).
        if ((0x60400L & dirtyFlags) != 0L) {
            MaterialButton primaryAction = this.actionButton;
            BindingAdapters2.setButtonLoadingWithIcon(primaryAction, inProgress, ViewDataBinding.getColorFromResource(primaryAction, ColorRes.shift_button_loader), 0);
        }
        if ((dirtyFlags & 0x60402L) != 0L) {
            MaterialButton secondaryAction = this.endButton;
            BindingAdapters2.setButtonLoadingWithIcon(secondaryAction, inProgress, ViewDataBinding.getColorFromResource(secondaryAction, ColorRes.shift_button_loader), startButtonIconRes);
        }
        // The policy event value plays the animated icons on menuButton and badgeIcon, each with
        // its own fixed arguments.
        if ((dirtyFlags & 0x60001L) != 0L) {
            BindingAdapters2.playAnimatedIcon(this.menuButton, dialogVisible, Boolean.FALSE, 2);
            BindingAdapters2.playAnimatedIcon(this.badgeIcon, dialogVisible, Boolean.TRUE, 0);
        }
        // The includes are bound last, in this same pass, after this binding has pushed their view
        // models and values into them.
        executeBindingsOn(this.toolbarLayout);
        executeBindingsOn(this.carRentalLayout);
        executeBindingsOn(this.shiftStatusLayout);
        executeBindingsOn(this.carRentalDetails);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 51, 279 and 300 are the same ids the setters pass to notifyPropertyChanged. An unknown
        // id sets nothing and returns false, so the caller can tell the variable does not belong
        // to this layout.
        if (51 == variableId) {
            setDayPlanViewModel((EmergencyButtonViewModel) variable);
        }
        else if (279 == variableId) {
            setRentalViewModel((SupportViewModel) variable);
        }
        else if (300 == variableId) {
            setCarRentalViewModel((CarRentalViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
