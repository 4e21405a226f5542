/*
 * Binds the rental management screen: it pushes values from a CarRentalViewModel, a
 * SupportViewModel and an EmergencyButtonViewModel into five included child bindings and a terms
 * text view. Each setter, and each change in an observed child or LiveData, sets one bit in
 * dirtyFlags and requests a rebind. executeBindings then snapshots and clears the flags and
 * recomputes only the values whose bits are set. It hands those values to the children and finally
 * runs the children's own pending bindings. The full-rebind bit 1024 is in every mask, so
 * invalidateAll refreshes everything, including the one-time title, analytics name and click
 * listener.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.res.LayoutRes;
import app.res.ResourceIds2;
import callback.ClickHandler;
import emergency.EmergencyButtonViewModel;
import via.driver.ui.viewmodel.SupportViewModel;
import via.driver.v2.analytics.events.RentalScreenAnalyticsName;
import via.driver.v2.carrental.CarRentalViewModel;
import via.driver.v2.carrental.RentalUiData;

/**
 * Implements ClickHandler.Listener so the single ClickHandler built in the constructor can route
 * taps on the terms text view back to onClick.
 */
public class RentalManagementBinding extends CarRentalBinding16 implements ClickHandler.Listener {

    @NonNull
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    private final RentalManagementCardContentBinding managementCardContent;

    @NonNull
    private final View.OnClickListener onClickListener;
    /**
     * Bits 1, 2, 4, 8, 16, 32 and 64 come from local slots 0 to 6, 128 from setPricing, 256 from
     * setViewModel, 512 from setState and 1024 from invalidateAll. After construction it is read
     * and written under synchronized (this).
     */
    private long dirtyFlags;

    static {
        // There are seven binding slots. Slot 0 is the root layout and slot 1 a TextView, and
        // slots 2 to 6 receive the five included layouts listed here, in order. sViewsWithIds is
        // null because no view is looked up by id alone.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"rental_toolbar_layout", "vehicle_rental_loading_layout", "rental_warning_layout", "rental_management_card_content", "rental_powered_by_provider_layout"}, new int[]{2, 3, 4, 5, 6}, new int[]{LayoutRes.rental_toolbar_layout, LayoutRes.vehicle_rental_loading_layout, LayoutRes.rental_warning_layout, LayoutRes.rental_management_card_content, LayoutRes.rental_powered_by_provider_layout});
        sViewsWithIds = null;
    }

    /**
     * All seven slot handlers share one rule: only field id 0 ORs in the slot's bit and returns
     * true, while any other id returns false and requests no rebind.
     */
    private boolean onChangeManagementCardFlag(@NonNull RentalToolbarBinding rentalToolbarBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= (long) 64;
        }
        return true;
    }

    private boolean onChangeWarningFlag(@NonNull StopCardBinding stopCardBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= (long) 32;
        }
        return true;
    }

    private boolean onChangeToolbarFlag(@NonNull CarRentalBinding18 includedLayoutBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= (long) 16;
        }
        return true;
    }

    private boolean onChangeLoadingFlag(@NonNull CarRentalBinding21 carRentalBinding21, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= (long) 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 is the slot that executeBindings registers with the LiveData returned by
     * isLoadingSuccessful.
     */
    private boolean onChangeShowSpinnerLive(@Nullable androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= (long) 8;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 is the slot that executeBindings registers with the LiveData returned by
     * getShowLoadingUi.
     */
    private boolean onChangeEnabledLive(@Nullable androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= (long) 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 is the slot that executeBindings registers with the LiveData returned by
     * getRentalUiData.
     */
    private boolean onChangeRentalLive(@Nullable androidx.lifecycle.LiveData<RentalUiData> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= (long) 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Checks this binding's own flags under the lock first, then asks the five included bindings
     * in turn; the first child that reports pending work ends the check.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return this.priceView.hasPendingBindings()
                || this.summaryView.hasPendingBindings()
                || this.detailsView.hasPendingBindings()
                || this.managementCardContent.hasPendingBindings()
                || this.headerView.hasPendingBindings();
    }

    /**
     * Replaces the flags with 1024 instead of ORing it in, because every mask in executeBindings
     * includes that bit. It then invalidates each included binding and schedules one rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1024;
        }
        this.priceView.invalidateAll();
        this.summaryView.invalidateAll();
        this.detailsView.invalidateAll();
        this.managementCardContent.invalidateAll();
        this.headerView.invalidateAll();
        requestRebind();
    }

    public RentalManagementBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        // mapBindings splits the root into seven slots using sIncludes and passes the resulting
        // array to the private constructor.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Dispatches by local slot id to the matching handler; a slot holding another type fails the
     * cast with ClassCastException, and an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLoadingFlag((CarRentalBinding21) object, fieldId);
            case 1:
                return onChangeRentalLive((androidx.lifecycle.LiveData<RentalUiData>) object, fieldId);
            case 2:
                return onChangeEnabledLive((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeShowSpinnerLive((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeToolbarFlag((CarRentalBinding18) object, fieldId);
            case 5:
                return onChangeWarningFlag((StopCardBinding) object, fieldId);
            case 6:
                return onChangeManagementCardFlag((RentalToolbarBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Forwards the owner to each included binding so their LiveData observers follow the same
     * lifecycle as this binding's.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.priceView.setLifecycleOwner(lifecycleOwner);
        this.summaryView.setLifecycleOwner(lifecycleOwner);
        this.detailsView.setLifecycleOwner(lifecycleOwner);
        this.managementCardContent.setLifecycleOwner(lifecycleOwner);
        this.headerView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setState(@Nullable EmergencyButtonViewModel state) {
        modelState = state;
        synchronized (this) {
            this.dirtyFlags |= 512;
        }
        // Bit 512 is read only by the priceView.setScreenState call and the full-rebind path.
        notifyPropertyChanged(51);
        // The rebind is scheduled after the bit is set, so the pending pass sees bit 512.
        super.requestRebind();
    }

    @Override
    public void setPricing(@Nullable SupportViewModel pricing) {
        pricingViewModel = pricing;
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        notifyPropertyChanged(279);
        super.requestRebind();
    }

    /**
     * The source id is not checked because only one ClickHandler, with id 1, exists. A tap opens
     * the terms URL of the current RentalUiData and does nothing if the view model, its LiveData
     * or the current value is null.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        CarRentalViewModel model = viewModel;
        if (model != null) {
            androidx.lifecycle.LiveData<RentalUiData> rentalLive = model.getRentalUiData();
            if (rentalLive != null) {
                RentalUiData value = rentalLive.getValue();
                if (value != null) {
                    model.showRentalWebview(value.getTermsAndConditionsUrl());
                }
            }
        }
    }

    /**
     * Bit 256 is in every mask that reads the view model. A new CarRentalViewModel therefore
     * re-reads and re-registers the rental and loading LiveData and pushes the model into
     * managementCardContent, priceView and detailsView.
     */
    @Override
    public void setViewModel(@Nullable CarRentalViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // The flags are copied and cleared under the lock. Changes that arrive while the views are
        // being updated set fresh bits and cause another pass instead of being lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each model field is read once into a local so the whole pass works from one consistent
        // set of models.
        SupportViewModel supportViewModel = pricingViewModel;
        CarRentalViewModel carRentalViewModel = viewModel;
        EmergencyButtonViewModel emergencyButtonViewModel = modelState;
        int termsVisibility;
        String subtitle;
        Boolean dayPlanState;
        boolean noDayPlan;
        // 0x50e groups the full-rebind, view-model, rental-data and two loading-LiveData bits.
        // When none of them is set, the defaults at the end are used and no LiveData is read.
        if ((dirty & 0x50eL) != 0L) {
            long rentalDirty = dirty & 0x502L;
            if (rentalDirty != 0L) {
                androidx.lifecycle.LiveData<RentalUiData> rentalLive;
                if (carRentalViewModel != null) {
                    rentalLive = carRentalViewModel.getRentalUiData();
                } else {
                    rentalLive = null;
                }
                // Re-registering slot 1 on every pass swaps the observed LiveData when the view
                // model changes; passing null drops the previous observer.
                updateLiveDataRegistration(1, rentalLive);
                RentalUiData value;
                if (rentalLive != null) {
                    value = rentalLive.getValue();
                } else {
                    value = null;
                }
                boolean hasTermsUrl;
                boolean isRental;
                if (value != null) {
                    hasTermsUrl = value.hasTermsUrl();
                    isRental = value.isRental();
                } else {
                    isRental = false;
                    hasTermsUrl = false;
                }
                if (rentalDirty != 0L) {
                    dirty |= hasTermsUrl ? 4096L : 2048L;
                }
                if ((dirty & 0x502L) != 0L) {
                    dirty |= isRental ? 16384L : 8192L;
                }
                // A null RentalUiData counts as no terms URL and not a rental. The terms view then
                // becomes GONE (8) and the default subtitle string is loaded; with a URL the view
                // is VISIBLE (0).
                termsVisibility = hasTermsUrl ? 0 : 8;
                Resources resources;
                int subtitleRes;
                if (isRental) {
                    resources = getRoot().getResources();
                    subtitleRes = ResourceIds2.subtitle_rental;
                } else {
                    resources = getRoot().getResources();
                    subtitleRes = ResourceIds2.subtitle_default;
                }
                subtitle = resources.getString(subtitleRes);
            } else {
                termsVisibility = 0;
                subtitle = null;
            }
            // 0x50c covers full rebind, view model and slots 2 and 3, the inputs of the
            // loading-dependent header state.
            long dayPlanDirty = dirty & 0x50cL;
            if (dayPlanDirty != 0L) {
                androidx.lifecycle.LiveData<Boolean> dayPlanLive;
                if (carRentalViewModel != null) {
                    dayPlanLive = carRentalViewModel.getShowLoadingUi();
                } else {
                    dayPlanLive = null;
                }
                updateLiveDataRegistration(2, dayPlanLive);
                if (dayPlanLive != null) {
                    dayPlanState = dayPlanLive.getValue();
                } else {
                    dayPlanState = null;
                }
                // safeUnbox turns a null Boolean into false, so a missing or unset loading value
                // makes noDayPlan true.
                noDayPlan = !ViewDataBinding.safeUnbox(dayPlanState);
                if (dayPlanDirty != 0L) {
                    if (noDayPlan) {
                        // Bit 0x10000 is set only when the loading value is false, and it alone
                        // decides whether isLoadingSuccessful is read below.
                        dirty |= 0x10000L;
                    } else {
                        dirty |= 0x8000L;
                    }
                }
            } else {
                dayPlanState = null;
                noDayPlan = false;
            }
        } else {
            termsVisibility = 0;
            subtitle = null;
            dayPlanState = null;
            noDayPlan = false;
        }
        long stateDirty = dirty & 0x600L;
        boolean callCenterDialogShown;
        // Slot 3 is re-registered only on this path. When the loading value reads true,
        // callCenterDialogShown stays false and slot 3 keeps whatever it last observed.
        if ((dirty & 0x10000L) != 0L) {
            androidx.lifecycle.LiveData<Boolean> dialogLive;
            if (carRentalViewModel != null) {
                dialogLive = carRentalViewModel.isLoadingSuccessful();
            } else {
                dialogLive = null;
            }
            updateLiveDataRegistration(3, dialogLive);
            callCenterDialogShown = ViewDataBinding.safeUnbox(dialogLive != null ? dialogLive.getValue() : null);
        } else {
            callCenterDialogShown = false;
        }
        long poweredByDirty = 0x50cL & dirty;
        // Worked case: the view model was just set (dirty 256), getShowLoadingUi holds false and
        // isLoadingSuccessful holds true, so headerView gets true. If getShowLoadingUi holds true,
        // headerView gets false without the second LiveData being read.
        boolean poweredByState = poweredByDirty != 0L && noDayPlan ? callCenterDialogShown : false;
        // Under 0x500, only a full rebind or a new view model pushes the model into these three
        // children; rental-data changes alone do not.
        if ((0x500L & dirty) != 0L) {
            this.managementCardContent.setViewModel(carRentalViewModel);
            this.priceView.setViewModel(carRentalViewModel);
            this.detailsView.setViewModel(carRentalViewModel);
        }
        if (poweredByDirty != 0L) {
            this.headerView.setState(poweredByState);
        }
        if ((0x504L & dirty) != 0L) {
            // summaryView receives the raw Boolean, which may be null, not the unboxed value.
            this.summaryView.setExpanded(dayPlanState);
        }
        if ((0x480L & dirty) != 0L) {
            this.priceView.setAnalyticsTracker(supportViewModel);
        }
        if (stateDirty != 0L) {
            this.priceView.setScreenState(emergencyButtonViewModel);
        }
        if ((0x502L & dirty) != 0L) {
            // Subtitle and terms visibility share mask 0x502 because both come from the same
            // RentalUiData read.
            this.priceView.setSubtitle(subtitle);
            this.titleView.setVisibility(termsVisibility);
        }
        // These constant settings run only on a full rebind, which the constructor triggers
        // through invalidateAll; the setters never repeat them.
        if ((dirty & 0x400L) != 0L) {
            this.priceView.setTitle(null);
            this.priceView.setAnalyticsName(RentalScreenAnalyticsName.RENTAL_MANAGEMENT);
            this.titleView.setOnClickListener(this.onClickListener);
        }
        // Children run their pending bindings after receiving new variables, so their views
        // reflect this pass before executeBindings returns.
        ViewDataBinding.executeBindingsOn(this.priceView);
        ViewDataBinding.executeBindingsOn(this.summaryView);
        ViewDataBinding.executeBindingsOn(this.detailsView);
        ViewDataBinding.executeBindingsOn(this.managementCardContent);
        ViewDataBinding.executeBindingsOn(this.headerView);
    }

    /**
     * Slots 1 to 6 are handed to the superclass, and slot 5, the management card content, is also
     * kept here. Each included binding is marked as contained so that a rebind request from a
     * child is routed through this binding.
     */
    private RentalManagementBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 7, (ShiftStatusBinding2) bindings[6], (StopCardBinding) bindings[3], (CarRentalBinding18) bindings[2], (CarRentalBinding21) bindings[4], (TextView) bindings[1]);
        // Every bit is set during construction; invalidateAll at the end replaces the value with
        // 1024.
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to identify this view.
        this.rootLayout.setTag(null);
        this.managementCardContent = (RentalManagementCardContentBinding) bindings[5];
        setContainedBinding(this.managementCardContent);
        setContainedBinding(this.headerView);
        setContainedBinding(this.summaryView);
        setContainedBinding(this.priceView);
        setContainedBinding(this.detailsView);
        this.titleView.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Id 1 is the sourceId that onClick receives for taps on the terms view.
        this.onClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (51 == variableId) {
            setState((EmergencyButtonViewModel) variable);
        }
        else if (279 == variableId) {
            setPricing((SupportViewModel) variable);
        }
        else if (300 == variableId) {
            setViewModel((CarRentalViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
