package app.ui.binding;

import adapters.BindingAdapters;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters2;
import app.dayplan2.DayPlanCallbacks;
import via.driver.R;
import callback.ClickHandler;
import via.driver.v2.carrental.RentalUiData;
import via.driver.v2.dayplan.DayPlanUiData;

/**
 * Binds the shift action row, which spans several root views. Dirty bits: 0x1 item, 0x2 enabled,
 * 0x4 dayPlanModel and 0x8 full rebind. Bits from 0x10 upward only record which branch was taken
 * within one executeBindings pass and are never stored back.
 */
public class DayPlanTripShiftItemRentalButtonsLayoutBinding extends DayPlanItemBinding20 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public DayPlanTripShiftItemRentalButtonsLayoutBinding(DataBindingComponent bindingComponent,
            View[] roots) {
        // Six views are mapped from the roots. Indices 0 to 5 match the casts in the private
        // constructor.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 6, sIncludes, sViewsWithIds));
    }
    private DayPlanTripShiftItemRentalButtonsLayoutBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (Barrier) bindings[4]
            , (MaterialButton) bindings[2]
            , (Barrier) bindings[5]
            , (View) bindings[0]
            , (MaterialButton) bindings[1]
            , (View) bindings[3]
            );
        // Clears the tag on each view once it has been captured in a field.
        this.barrier.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryBarrier.setTag(null);
        this.divider.setTag(null);
        this.secondaryButton.setTag(null);
        this.spacer.setTag(null);
        setRootTag(roots);
        // The second argument is the id that onClick switches on. Id 1 is attached to
        // secondaryButton and id 2 to primaryButton.
        mCallback1 = new ClickHandler(this, 1);
        mCallback2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    /**
     * The flags are replaced rather than ORed. Setting 0x8 alone is enough because every mask
     * tested in executeBindings includes it (0x8, 0xa, 0xc, 0xe).
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * This sets only 0x1, and no mask in executeBindings tests that bit. The item is looked up
     * when a button is clicked, so a new item takes effect without redrawing.
     */
    @Override
    public void setItem(DayPlanCallbacks Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(194);
        super.requestRebind();
    }
    @Override
    public void setEnabled(java.lang.Boolean Enabled) {
        this.enabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(259);
        super.requestRebind();
    }
    @Override
    public void setDayPlanModel(DayPlanUiData.DayPlanShiftUiData DayPlanModel) {
        this.dayPlanModel = DayPlanModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(296);
        super.requestRebind();
    }

    /**
     * No observable fields are registered (the super constructor receives 0), so there is never a
     * field change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int callbackArg_0, View callbackArg_1) {
        // Each case copies the fields once, so the null check and the call see the same objects
        // even if a setter runs in between. If either field is null, the click is dropped.
        switch(callbackArg_0) {
            case 1: {
                // localize variables for thread safety
                DayPlanUiData.DayPlanShiftUiData dayPlanModel = this.dayPlanModel;
                DayPlanCallbacks item = this.item;
                if ((item != null) && (dayPlanModel != null)) {
                    // Case 1 comes from secondaryButton and passes the shift state, the shift id
                    // and the rental data.
                    item.invokeActionButton(dayPlanModel.isOnShift(), dayPlanModel.getShiftId(), dayPlanModel.getRentalUiData());
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                DayPlanCallbacks item = this.item;
                DayPlanUiData.DayPlanShiftUiData dayPlanModel = this.dayPlanModel;
                if ((item != null) && (dayPlanModel != null)) {
                    // Case 2 comes from primaryButton, whose label and visibility follow the
                    // rental state.
                    item.invokeEndRental(dayPlanModel.getRentalUiData());
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock. A setter called during binding then sets
        // fresh bits and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean enabled = this.enabled;
        DayPlanUiData.DayPlanShiftUiData dayPlanModel = this.dayPlanModel;
        boolean enabledBoolean = false;
        // safeUnbox turns a null enabled into false. This value drives the loading indicator on
        // secondaryButton further below.
        if ((dirtyFlags & 0xaL) != 0) {
            enabledBoolean = ViewDataBinding.safeUnbox(enabled);
        }
        java.lang.String rentalLabel = null;
        float modelRentalUiDataActiveStateResourcesGetDimensionModelRentalUiDataIsAc = 0;
        float modelRentalUiDataIsActiveStateResourcesGetDimensionModelCanEndShiftRe = 0;
        int modelResumeShiftButtonVisibleViewVISIBLEViewGONE = 0;
        int enableReceiver2P = 0;
        int modelRentalUiDataActiveStateViewVISIBLEViewGONE = 0;
        int modelCanEndShiftViewVISIBLEViewGONE2 = 0;
        boolean enabledBooleanModelEnabled = false;
        boolean modelIsWorking = false;
        boolean modelEndRentalInProgress = false;

        // 0xe covers enabled, dayPlanModel and full rebind. The nested 0xc block runs only when
        // the model itself may have changed.
        if ((dirtyFlags & 0xeL) != 0) {
            long dayPlanModelDirtyFlags = dirtyFlags & 0xcL;
            if (dayPlanModelDirtyFlags != 0) {
                boolean modelCanEndShift = false;
                boolean modelResumeShiftButtonVisible = false;
                boolean modelIsRentalPending = false;
                RentalUiData modelRentalUiData = null;
                boolean modelResumeShiftButton = false;
                boolean modelEnableReceiver = false;
                // With a null model every flag stays false. Both buttons and the divider are then
                // hidden, the spacer is shown, the resume-shift label is used, and the margins
                // take spacing_1x on top and spacing_2_5x at the bottom.
                if (dayPlanModel != null) {
                    // read dayPlanModel.canEndShift
                    modelCanEndShift = dayPlanModel.canEndRental();
                    // read dayPlanModel.resumeShiftButtonVisible
                    modelResumeShiftButtonVisible = dayPlanModel.isResumeShiftButtonVisible();
                    // read dayPlanModel.isRentalActive
                    modelIsRentalPending = dayPlanModel.isRentalPending();
                    // read dayPlanModel.rentalUiData
                    modelRentalUiData = dayPlanModel.getRentalUiData();
                    // read dayPlanModel.endRentalInProgress
                    modelEndRentalInProgress = dayPlanModel.getEndRentalInProgress();
                    // read dayPlanModel.isResumeAvailable
                    modelResumeShiftButton = dayPlanModel.isPendingRentalActionVisible();
                    // read dayPlanModel.isRentalEndable
                    modelEnableReceiver = dayPlanModel.isRentalEndable();
                }
                if (dayPlanModelDirtyFlags != 0) {
                    if (modelCanEndShift) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (modelResumeShiftButtonVisible) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (modelIsRentalPending) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (modelResumeShiftButton) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (modelEnableReceiver) {
                            dirtyFlags |= 0x8080L;
                    }
                    else {
                            dirtyFlags |= 0x4040L;
                    }
                }
                // The top margin of secondaryButton is spacing_4x when the shift can end,
                // otherwise spacing_1x.
                if (modelCanEndShift) {
                    modelRentalUiDataIsActiveStateResourcesGetDimensionModelCanEndShiftRe = secondaryButton.getResources().getDimension(R.dimen.spacing_4x);
                }
                else {
                    modelRentalUiDataIsActiveStateResourcesGetDimensionModelCanEndShiftRe = secondaryButton.getResources().getDimension(R.dimen.spacing_1x);
                }
                modelResumeShiftButtonVisibleViewVISIBLEViewGONE = modelResumeShiftButtonVisible ? View.VISIBLE : View.GONE;
                if (modelIsRentalPending) {
                    rentalLabel = primaryButton.getResources().getString(R.string.dayplan_entity_end_rental_label);
                }
                else {
                    rentalLabel = primaryButton.getResources().getString(R.string.dayplan_entity_resume_shift_label);
                }
                // primaryButton is enabled only while no end-rental request is in progress. The
                // same flag turns on its loading icon.
                modelIsWorking = !modelEndRentalInProgress;
                enableReceiver2P = modelResumeShiftButton ? View.VISIBLE : View.GONE;
                // spacer and primaryButton follow the same flag with opposite results, so exactly
                // one of the two is visible.
                modelCanEndShiftViewVISIBLEViewGONE2 = modelEnableReceiver ? View.GONE : View.VISIBLE;
                modelRentalUiDataActiveStateViewVISIBLEViewGONE = modelEnableReceiver ? View.VISIBLE : View.GONE;
                boolean modelRentalUiDataActiveState = false;
                if (modelRentalUiData != null) {
                    // read dayPlanModel.rentalUiData.activeState
                    modelRentalUiDataActiveState = modelRentalUiData.isActiveState();
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (modelRentalUiDataActiveState) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // The bottom margin is spacing_3x while the rental is in the active state,
                // otherwise spacing_2_5x. A null rentalUiData counts as not active.
                if (modelRentalUiDataActiveState) {
                    modelRentalUiDataActiveStateResourcesGetDimensionModelRentalUiDataIsAc = secondaryButton.getResources().getDimension(R.dimen.spacing_3x);
                }
                else {
                    modelRentalUiDataActiveStateResourcesGetDimensionModelRentalUiDataIsAc = secondaryButton.getResources().getDimension(R.dimen.spacing_2_5x);
                }
            }
            // This is read on any 0xe change, not just model changes, because it feeds
            // secondaryButton's enabled state, which also depends on enabled.
            if (dayPlanModel != null) {
                // read dayPlanModel.enabled
                enabledBooleanModelEnabled = dayPlanModel.getEnabled();
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (enabledBooleanModelEnabled) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }
        // the secondary button can only be enabled while the item is enabled and no loading state is shown
        boolean modelShiftButton1 = false;
        // This is unboxed again because in a pass dirtied only by dayPlanModel the earlier 0xa
        // read is skipped, and enabledBoolean would still be false.
        if ((dirtyFlags & 0x20000L) != 0) {
            enabledBoolean = ViewDataBinding.safeUnbox(enabled);
            modelShiftButton1 = !enabledBoolean;
        }
        // After this block, modelShiftButton1 is true only when the model's enabled is true and
        // the enabled field is false.
        long enabledDirtyFlags = dirtyFlags & 0xeL;
        if (enabledDirtyFlags != 0) {
            if (!enabledBooleanModelEnabled) {
                modelShiftButton1 = false;
            }
            if (enabledDirtyFlags != 0) {
                if (modelShiftButton1) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
        }
        else {
            modelShiftButton1 = false;
        }
        // In a pass dirtied only by enabled, the model block is skipped. endRentalInProgress is
        // therefore read again here; otherwise modelIsWorking would stay false and disable the
        // button.
        if ((dirtyFlags & 0x200000L) != 0) {
            if (dayPlanModel != null) {
                modelEndRentalInProgress = dayPlanModel.getEndRentalInProgress();
            }
            modelIsWorking = !modelEndRentalInProgress;
        }
        long secondaryEnabledDirtyFlags = 0xeL & dirtyFlags;
        // Worked cases: with model enabled true, enabled false and no end-rental in progress,
        // secondaryButton is enabled. Flipping any one of the three disables it.
        boolean enableReceiver2P1 = secondaryEnabledDirtyFlags != 0 && modelShiftButton1 ? modelIsWorking : false;

        if ((dirtyFlags & 0xcL) != 0) {
            this.primaryButton.setEnabled(modelIsWorking);
            TextViewBindingAdapter.setText(this.primaryButton, rentalLabel);
            this.primaryButton.setVisibility(modelRentalUiDataActiveStateViewVISIBLEViewGONE);
            BindingAdapters2.setButtonLoadingWithIcon(this.primaryButton, modelEndRentalInProgress, ViewDataBinding.getColorFromResource(this.primaryButton, R.color.white), 0);
            BindingAdapters.setTopMargin(this.secondaryButton, modelRentalUiDataIsActiveStateResourcesGetDimensionModelCanEndShiftRe);
            BindingAdapters.setBottomMargin(this.secondaryButton, modelRentalUiDataActiveStateResourcesGetDimensionModelRentalUiDataIsAc);
            this.secondaryButton.setVisibility(modelResumeShiftButtonVisibleViewVISIBLEViewGONE);
            divider.setVisibility(enableReceiver2P);
            spacer.setVisibility(modelCanEndShiftViewVISIBLEViewGONE2);
        }
        // Listeners and the text colour are set only on a full rebind. The handlers look up item
        // and dayPlanModel at click time, so they never need rebinding.
        if ((dirtyFlags & 0x8L) != 0) {
            this.primaryButton.setOnClickListener(mCallback2);
            this.primaryButton.setTextColor(ViewDataBinding.getColorFromResource(this.primaryButton, R.color.electric_purple));
            this.secondaryButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            BindingAdapters2.setButtonLoadingWithIcon(this.secondaryButton, enabledBoolean, ViewDataBinding.getColorFromResource(secondaryButton, R.color.primary_yellow), 0);
        }
        // This uses the same 0xe mask as the computation above, so the button is updated only when
        // its inputs were read in this pass.
        if (secondaryEnabledDirtyFlags != 0) {
            this.secondaryButton.setEnabled(enableReceiver2P1);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (194 == variableId) {
            setItem((DayPlanCallbacks) variable);
        }
        else if (259 == variableId) {
            setEnabled((java.lang.Boolean) variable);
        }
        else if (296 == variableId) {
            setDayPlanModel((DayPlanUiData.DayPlanShiftUiData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
