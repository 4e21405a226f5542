/*
 * Binds the car rental screen to three nullable variables (an EmergencyButtonViewModel, a
 * SupportViewModel and a CarRentalViewModel) and keeps two included layouts, vehicleInfo and
 * extraInfo, in step with them. The setters and the LiveData change callbacks only set bits in
 * dirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, re-reads only the LiveData whose bits are set, moves its observers onto them, and pushes
 * text, images, visibility and state into the views and included bindings. Two ClickHandler
 * listeners send taps on the book button and on the info text to onClick, which calls whichever
 * CarRentalViewModel is set when the tap happens.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import app.rental.StateBadgeUiData;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;
import callback.ClickHandler;
import emergency.EmergencyButtonViewModel;
import via.driver.ui.viewmodel.SupportViewModel;
import via.driver.v2.analytics.events.RentalScreenAnalyticsName;
import via.driver.v2.carrental.CarRentalViewModel;
import via.driver.v2.carrental.RentalUiData;

/**
 * Implements ClickHandler.Listener so the two ClickHandler instances built in the constructor,
 * with source ids 1 and 2, call back into onClick.
 */
public class CarRentalBinding5 extends CarRentalBinding2 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Attached to bookButton during a full rebind. Its ClickHandler id 1 makes onClick call
     * clearOperationOngoing.
     */
    private final View.OnClickListener plateClickListener;
    /**
     * Attached to infoText during a full rebind. Its ClickHandler id 2 makes onClick open the
     * terms URL of the current rental value.
     */
    private final View.OnClickListener rentalClickListener;
    // Bits 0x1-0x10 track observed fields, 0x20-0x80 the variables, 0x100 a full rebind.
    private long dirtyFlags = -1;

    static {
        // The array has twenty-two slots. Slots 0 to 9 are the root and tagged views, 10 and 11
        // are the two included bindings, and 12 to 21 are the id-only views listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        // The ConstraintLayout in slot 1 hosts the toolbar layout, whose binding lands in slot 10.
        // The ConstraintLayout in slot 2 hosts the powered-by layout, whose binding lands in slot
        // 11.
        sIncludes.setIncludes(1, new String[]{"rental_toolbar_layout"}, new int[]{10}, new int[]{LayoutRes.rental_toolbar_layout});
        sIncludes.setIncludes(2, new String[]{"rental_powered_by_provider_layout"}, new int[]{11}, new int[]{LayoutRes.rental_powered_by_provider_layout});
        // Views that have an id but no binding expression are mapped to slots 12 to 21, so
        // mapBindings places them in the array for the base constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.rental_scroll_view, 12);
        sViewsWithIds.put(ResourceIds.rental_card, 13);
        sViewsWithIds.put(ResourceIds.rental_card_content, 14);
        sViewsWithIds.put(ResourceIds.rental_divider, 15);
        sViewsWithIds.put(ResourceIds.rental_guideline, 16);
        sViewsWithIds.put(ResourceIds.rental_label, 17);
        sViewsWithIds.put(ResourceIds.rental_separator, 18);
        sViewsWithIds.put(ResourceIds.rental_provider_logo, 19);
        sViewsWithIds.put(ResourceIds.rental_provider_text, 20);
        sViewsWithIds.put(ResourceIds.rental_info_text, 21);
    }

    /**
     * Slot 0 is the outer view. It is kept here because the base constructor takes no parameter
     * for slots 0 or 1.
     */
    @NonNull
    private final CoordinatorLayout coordinatorRoot;
    @NonNull
    private final ConstraintLayout constraintRoot;

    /**
     * Walks the inflated tree once into the 22-slot array, then hands it to the private
     * constructor, which casts each slot to the type the base class expects.
     */
    public CarRentalBinding5(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private CarRentalBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the local field count and matches the observable ids 0 to 4 that onFieldChange
        // dispatches.
        super(bindingComponent, root, 5
                , (MaterialButton) bindings[8]
                , (ConstraintLayout) bindings[2]
                , (TextView) bindings[21]
                , (View) bindings[18]
                , (TextView) bindings[17]
                , (TextView) bindings[7]
                , (ShiftStatusBinding2) bindings[11]
                , (ImageView) bindings[6]
                , (TextView) bindings[3]
                , (CarRentalBinding18) bindings[10]
                , (View) bindings[15]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (CardView) bindings[13]
                , (ConstraintLayout) bindings[14]
                , (ScrollView) bindings[12]
                , (TextView) bindings[9]
                , (Guideline) bindings[16]
                , (ImageView) bindings[19]
                , (TextView) bindings[20]
        );
        // mapBindings used the tags on bound views only to find them, so they are cleared once the
        // array is filled.
        this.bookButton.setTag(null);
        this.contentLayout.setTag(null);
        this.coordinatorRoot = (CoordinatorLayout) bindings[0];
        this.coordinatorRoot.setTag(null);
        this.constraintRoot = (ConstraintLayout) bindings[1];
        this.constraintRoot.setTag(null);
        this.subtitleText.setTag(null);
        // Makes this binding the container of the included binding, so the two are invalidated and
        // rebound together.
        setContainedBinding(this.vehicleInfo);
        this.vehicleImage.setTag(null);
        this.durationText.setTag(null);
        setContainedBinding(this.extraInfo);
        this.footerText.setTag(null);
        this.statusText.setTag(null);
        this.infoText.setTag(null);
        // Tags the root with this binding so DataBindingUtil.getBinding can find it from the view.
        setRootTag(root);
        // listeners
        plateClickListener = new ClickHandler(this, 1);
        // Each ClickHandler forwards to onClick with its id, so these ids must match the cases in
        // onClick.
        rentalClickListener = new ClickHandler(this, 2);
        // Marks every part dirty so the first executeBindings does a full pass, including the
        // one-time listener wiring guarded by bit 0x100.
        invalidateAll();
    }

    /**
     * Replaces the flags with the full-rebind bit instead of ORing it in. Every top-level mask in
     * executeBindings (0x187, 0x181, 0x186, 0x140, 0x120, 0x180) includes 0x100, so every section
     * reruns. The included bindings are invalidated as well so they rebind in the same pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x100L;
        }
        extraInfo.invalidateAll();
        vehicleInfo.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true while this binding or either included binding still has changes that have not
     * been applied.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (extraInfo.hasPendingBindings()) return true;
        if (vehicleInfo.hasPendingBindings()) return true;
        return false;
    }

    /**
     * The included bindings get the same owner so their LiveData observers follow the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        extraInfo.setLifecycleOwner(lifecycleOwner);
        vehicleInfo.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches a change by local id. Ids 0 to 2 are the LiveData registered in executeBindings
     * through updateLiveDataRegistration, and ids 3 and 4 are the included bindings. Any other id
     * returns false and schedules nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeRentalState((LiveData<RentalUiData>) object, fieldId);
            case 1:
                return onChangeIsLoading((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeCanRent((LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeIncludeRental((ShiftStatusBinding2) object, fieldId);
            case 4:
                return onChangeIncludePoweredBy((CarRentalBinding18) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, a change of the whole value, sets a bit. Returning true tells the base class
     * to schedule a rebind. Bit 0x1 falls in the 0x181 mask, so the rental texts, image and badge
     * are recomputed and reapplied.
     */
    private boolean onChangeRentalState(LiveData<RentalUiData> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 falls in the 0x186 mask only, so this recomputes dayPlanInactive and vehicleInfo's
     * state and leaves the rental views untouched.
     */
    private boolean onChangeIsLoading(LiveData<Boolean> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * This LiveData is the one registered in slot 2 (isLoadingSuccessful). Bit 0x4 also falls in
     * the 0x186 mask. That block recomputes dayPlanInactive and, if it is true, sets 0x1000, which
     * makes the pass re-read this LiveData.
     */
    private boolean onChangeCanRent(LiveData<Boolean> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Returning true schedules a rebind of this binding whenever the included binding reports a
     * change.
     */
    private boolean onChangeIncludeRental(ShiftStatusBinding2 IncludedLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludePoweredBy(CarRentalBinding18 IncludedLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the model, sets bit 0x20 and notifies property id 51, the id setVariable routes here.
     * executeBindings passes this model only to extraInfo.setScreenState.
     */
    @Override
    public void setRidesModel(@Nullable EmergencyButtonViewModel rentalStateModel) {
        this.ridesModel = rentalStateModel;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    /**
     * Bit 0x40 reaches only extraInfo.setAnalyticsTracker in executeBindings.
     */
    @Override
    public void setViewModelState(@Nullable SupportViewModel viewModelState) {
        this.viewModelState = viewModelState;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(279);
        super.requestRebind();
    }

    /**
     * Bit 0x80 falls in the rental, loading and view model masks. A new CarRentalViewModel
     * therefore moves the observers onto its LiveData, re-reads their values and is handed to
     * extraInfo.
     */
    @Override
    public void setCarRentalModelState(@Nullable CarRentalViewModel carRentalModelState) {
        this.carRentalModel = carRentalModelState;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    /**
     * The flags are copied and cleared under the lock, so a change that arrives during the pass
     * schedules a new pass instead of being lost. The local copy is then extended with bits from
     * 0x200 upward, which exist only inside this call.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EmergencyButtonViewModel ridesModel = this.ridesModel;
        SupportViewModel viewModel = this.viewModelState;
        CarRentalViewModel carRentalModel = this.carRentalModel;
        int vanIconRes;
        String providerVanIcon;
        int rentalButtonVisibility;
        String toolbarSubtitle;
        int statusTextColor;
        int statusTextRes;
        int statusBackgroundRes;
        boolean dayPlanInactive;
        String licensePlate;
        String rentalTimeText;
        String rentalDayText;
        // 0x187 covers the rental LiveData (0x1), the two Boolean LiveData (0x2, 0x4), the
        // CarRentalViewModel (0x80) and a full rebind (0x100).
        if ((dirtyFlags & 0x187L) != 0) {
            long rentalUiDataDirty = dirtyFlags & 0x181L;
            if (rentalUiDataDirty != 0) {
                LiveData<RentalUiData> carRentalModelGetRentalUiData;
                if (carRentalModel != null) {
                    carRentalModelGetRentalUiData = carRentalModel.getRentalUiData();
                } else {
                    carRentalModelGetRentalUiData = null;
                }
                // Registering on every pass moves the slot-0 observer onto the current model's
                // LiveData, or drops it when the model or the LiveData is null. Changes then
                // arrive at onChangeRentalState.
                updateLiveDataRegistration(0, carRentalModelGetRentalUiData);
                RentalUiData carRentalModelGetRentalUiDataObj;
                if (carRentalModelGetRentalUiData != null) {
                    carRentalModelGetRentalUiDataObj = carRentalModelGetRentalUiData.getValue();
                } else {
                    carRentalModelGetRentalUiDataObj = null;
                }
                boolean hasTermsUrl;
                StateBadgeUiData titleState;
                boolean isRental;
                if (carRentalModelGetRentalUiDataObj != null) {
                    vanIconRes = carRentalModelGetRentalUiDataObj.getVanIconRes();
                    licensePlate = carRentalModelGetRentalUiDataObj.getLicensePlate();
                    rentalTimeText = carRentalModelGetRentalUiDataObj.getRentalTimeText();
                    hasTermsUrl = carRentalModelGetRentalUiDataObj.hasTermsUrl();
                    titleState = carRentalModelGetRentalUiDataObj.getTitleState();
                    isRental = carRentalModelGetRentalUiDataObj.isRental();
                    rentalDayText = carRentalModelGetRentalUiDataObj.getRentalDayText();
                    providerVanIcon = carRentalModelGetRentalUiDataObj.getProviderVanIcon();
                } else {
                    vanIconRes = 0;
                    hasTermsUrl = false;
                    isRental = false;
                    providerVanIcon = null;
                    licensePlate = null;
                    rentalTimeText = null;
                    titleState = null;
                    rentalDayText = null;
                }
                if (rentalUiDataDirty != 0) {
                    dirtyFlags |= hasTermsUrl ? 0x400L : 0x200L;
                }
                if ((dirtyFlags & 0x181L) != 0) {
                    dirtyFlags |= isRental ? 0x4000L : 0x2000L;
                }
                // Example: hasTermsUrl true makes infoText VISIBLE. False makes it GONE, which
                // removes it from the layout.
                rentalButtonVisibility = hasTermsUrl ? android.view.View.VISIBLE : android.view.View.GONE;
                toolbarSubtitle = isRental
                        ? getRoot().getResources().getString(StringIds.car_rental_active)
                        : getRoot().getResources().getString(StringIds.rental_title);
                // A null titleState leaves all three ids at 0, and the BindingAdapters helpers
                // receive them as they are.
                if (titleState != null) {
                    statusTextColor = titleState.getRentalStatusTextColor();
                    statusTextRes = titleState.getRentalStatusTextRes();
                    statusBackgroundRes = titleState.getRentalStatusBackgroundRes();
                } else {
                    statusTextColor = 0;
                    statusTextRes = 0;
                    statusBackgroundRes = 0;
                }
            } else {
                rentalButtonVisibility = 0;
                providerVanIcon = null;
                vanIconRes = 0;
                toolbarSubtitle = null;
                statusTextColor = 0;
                statusTextRes = 0;
                licensePlate = null;
                rentalTimeText = null;
                statusBackgroundRes = 0;
                rentalDayText = null;
            }
            // 0x186 covers the two Boolean LiveData, the model and a full rebind, but not the
            // rental LiveData, so a rental-only change skips this block.
            long dayPlanDirty = dirtyFlags & 0x186L;
            if (dayPlanDirty != 0) {
                LiveData<Boolean> carRentalModelGetDayPlanState;
                if (carRentalModel != null) {
                    carRentalModelGetDayPlanState = carRentalModel.getShowLoadingUi();
                } else {
                    carRentalModelGetDayPlanState = null;
                }
                updateLiveDataRegistration(1, carRentalModelGetDayPlanState);
                // safeUnbox turns a null LiveData or a null value into false. Example:
                // getShowLoadingUi holding true gives dayPlanInactive false, while null or false
                // gives true.
                dayPlanInactive = !safeUnbox(carRentalModelGetDayPlanState != null ? carRentalModelGetDayPlanState.getValue() : null);
                if (dayPlanDirty != 0) {
                    // Of the bits derived in this pass, 0x1000 is read again below. It makes the
                    // next block fetch isLoadingSuccessful only while dayPlanInactive is true.
                    if (dayPlanInactive) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
            } else {
                dayPlanInactive = false;
            }
        } else {
            rentalTimeText = null;
            rentalDayText = null;
            rentalButtonVisibility = 0;
            providerVanIcon = null;
            vanIconRes = 0;
            dayPlanInactive = false;
            licensePlate = null;
            toolbarSubtitle = null;
            statusTextColor = 0;
            statusTextRes = 0;
            statusBackgroundRes = 0;
        }
        boolean callCenterDialogShown;
        // Because this block runs only when bit 0x1000 is set, slot 2 is re-registered only while
        // getShowLoadingUi is not true. Otherwise its earlier registration stays as it was.
        if ((dirtyFlags & 0x1000L) != 0) {
            LiveData<Boolean> carRentalModelGetCallCenterDialogState;
            if (carRentalModel != null) {
                carRentalModelGetCallCenterDialogState = carRentalModel.isLoadingSuccessful();
            } else {
                carRentalModelGetCallCenterDialogState = null;
            }
            updateLiveDataRegistration(2, carRentalModelGetCallCenterDialogState);
            callCenterDialogShown = safeUnbox(carRentalModelGetCallCenterDialogState != null ? carRentalModelGetCallCenterDialogState.getValue() : null);
        } else {
            callCenterDialogShown = false;
        }
        // The state handed to vehicleInfo is dayPlanInactive AND the isLoadingSuccessful value.
        // Example: loading false and successful true gives true, and loading true gives false
        // whatever the other value is.
        long stateDirty = dirtyFlags & 0x186L;
        if (stateDirty == 0 || !dayPlanInactive) {
            callCenterDialogShown = false;
        }
        // One-time wiring on a full rebind. It sets the click listeners, a null title and a fixed
        // analytics name, none of which depend on a variable.
        if ((dirtyFlags & 0x100L) != 0) {
            this.bookButton.setOnClickListener(plateClickListener);
            this.extraInfo.setTitle(null);
            this.extraInfo.setAnalyticsName(RentalScreenAnalyticsName.SKIPPED_RENTAL);
            this.infoText.setOnClickListener(rentalClickListener);
        }
        // All rental views update together from the values computed above. None of them change
        // when only a Boolean LiveData changed.
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, licensePlate);
            BindingAdapters.loadImageWithPlaceholder(this.vehicleImage, providerVanIcon, vanIconRes);
            BindingAdapters.setBackgroundTintRes(this.durationText, statusBackgroundRes);
            BindingAdapters.setTextRes(this.durationText, statusTextRes);
            BindingAdapters.setTextColorFromRes(this.durationText, statusTextColor);
            this.extraInfo.setSubtitle(toolbarSubtitle);
            TextViewBindingAdapter.setText(this.footerText, rentalDayText);
            TextViewBindingAdapter.setText(this.statusText, rentalTimeText);
            this.infoText.setVisibility(rentalButtonVisibility);
        }
        // vehicleInfo's state is pushed only when its inputs (0x2, 0x4, 0x80 or 0x100) changed.
        if (stateDirty != 0) {
            this.vehicleInfo.setState(callCenterDialogShown);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            this.extraInfo.setAnalyticsTracker(viewModel);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            this.extraInfo.setScreenState(ridesModel);
        }
        // The model is handed on whenever it changes or on a full rebind. extraInfo can then read
        // it directly.
        if ((dirtyFlags & 0x180L) != 0) {
            this.extraInfo.setViewModel(carRentalModel);
        }
        // The included bindings run their own pending work after the values above have been pushed
        // into them, so they apply the new state in this pass.
        executeBindingsOn(this.extraInfo);
        executeBindingsOn(vehicleInfo);
    }

    /**
     * Reads carRentalModel when the tap happens, so a tap before a model is set does nothing.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                CarRentalViewModel carRentalModel = this.carRentalModel;
                if (carRentalModel != null) {
                    carRentalModel.clearOperationOngoing();
                }
                break;
            }
            // Walks from the model to the LiveData to the value and stops if any of them is null.
            // The URL is read fresh from the current value, not from the last bound state.
            case 2: {
                CarRentalViewModel carRentalModel = this.carRentalModel;
                if (carRentalModel != null) {
                    LiveData<RentalUiData> carRentalModelGetRentalUiData = carRentalModel.getRentalUiData();
                    if (carRentalModelGetRentalUiData != null) {
                        RentalUiData carRentalModelGetRentalUiDataObj = carRentalModelGetRentalUiData.getValue();
                        if (carRentalModelGetRentalUiDataObj != null) {
                            carRentalModel.showRentalWebview(carRentalModelGetRentalUiDataObj.getTermsAndConditionsUrl());
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Routes a variable id to its typed setter and returns false for any id this layout does not
     * declare, so the caller knows it was ignored. A value of the wrong type fails the cast with a
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (51 == variableId) {
            setRidesModel((EmergencyButtonViewModel) variable);
        }
        else if (279 == variableId) {
            setViewModelState((SupportViewModel) variable);
        }
        else if (300 == variableId) {
            setCarRentalModelState((CarRentalViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
