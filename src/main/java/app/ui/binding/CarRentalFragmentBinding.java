/*
 * Binds the car rental screen. It holds views from a nineteen-slot layout map, two included child
 * bindings and three variables: an emergency button model, a support model and the car rental
 * model. It pushes values read from the rental model's LiveData into the views. Setters and
 * LiveData callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the object lock, refreshes just the views whose bits are set,
 * then runs the child bindings. Two click handlers send the book and skip buttons back to the
 * rental model.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import callback.ClickHandler;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringRes;
import app.rental.StateBadgeUiData;
import emergency.EmergencyButtonViewModel;
import via.driver.ui.viewmodel.SupportViewModel;
import via.driver.v2.analytics.events.RentalScreenAnalyticsName;
import via.driver.v2.carrental.CarRentalViewModel;
import via.driver.v2.carrental.RentalUiData;

/**
 * Implements ClickHandler.Listener so both button listeners funnel into onClick with a source id:
 * 1 for the book button and 2 for the skip button.
 */
public class CarRentalFragmentBinding extends CarRentalBinding2 implements ClickHandler.Listener {

    /**
     * Declares that layout slot 1 contains two included layouts placed at slots 9 and 10; it is
     * filled in the static block.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to fixed slots 11 to 18 so mapBindings places those views where the
     * constructor casts expect them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Walks the inflated view tree once, collecting the 19 slots (views and included bindings)
     * into the array handed to the private constructor.
     */
    public CarRentalFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private CarRentalFragmentBinding(DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // Passes 5 as the local field count, matching the five observed fields 0 to 4 dispatched
        // in onFieldChange; each slot cast must line up with the layout maps in the static block.
        super(bindingComponent, root, 5,
                (MaterialButton) bindings[7],
                null,
                (TextView) bindings[18],
                (View) bindings[15],
                (TextView) bindings[14],
                (TextView) bindings[6],
                (LayoutRentalPoweredByProviderBinding2) bindings[10],
                (ImageView) bindings[5],
                (TextView) bindings[2],
                (LayoutRentalToolbarBinding2) bindings[9],
                (View) bindings[13],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (CardView) bindings[11],
                (ConstraintLayout) bindings[12],
                null,
                (TextView) bindings[8],
                null,
                (ImageView) bindings[16],
                (TextView) bindings[17]);
        // Resets the tags of the views this binding updates; the two included bindings are
        // registered as contained bindings instead, so they rebind along with this one.
        this.bookButton.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.subtitleText.setTag(null);
        setContainedBinding(this.vehicleInfo);
        this.vehicleImage.setTag(null);
        this.durationText.setTag(null);
        setContainedBinding(this.extraInfo);
        this.footerText.setTag(null);
        this.statusText.setTag(null);
        this.skipButton.setTag(null);
        setRootTag(root);

        // ClickHandler pairs this listener with a source id, and onClick switches on that id.
        this.mCallback1 = new ClickHandler(this, 1);
        this.mCallback2 = new ClickHandler(this, 2);

        // Forces the first full binding pass, which attaches the click listeners and the fixed
        // values.
        invalidateAll();
    }

    /**
     * Reports pending work if any own bit is set or if either included binding still has pending
     * bindings; the lock guards only the read of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (extraInfo.hasPendingBindings()) {
            return true;
        }
        if (vehicleInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 256 alone means a full rebind: every mask tested in executeBindings includes it,
            // so every view is refreshed. The included bindings are invalidated too.
            mDirtyFlags = 256L;
        }
        extraInfo.invalidateAll();
        vehicleInfo.invalidateAll();
        requestRebind();
    }

    /**
     * localFieldId 0 to 2 are the LiveData slots used in updateLiveDataRegistration, and 3 and 4
     * are the included layout bindings; the result is true only when a handler marked a dirty bit.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onCarRentalChanged((LiveData<RentalUiData>) object, fieldId);
            case 1:
                return onEnabledChanged((LiveData<Boolean>) object, fieldId);
            case 2:
                return onShowPriceChanged((LiveData<Boolean>) object, fieldId);
            case 3:
                return onPoweredByChanged((LayoutRentalPoweredByProviderBinding2) object, fieldId);
            case 4:
                return onToolbarChanged((LayoutRentalToolbarBinding2) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner down so the included bindings observe with the same lifecycle as this
        // one.
        super.setLifecycleOwner(lifecycleOwner);
        extraInfo.setLifecycleOwner(lifecycleOwner);
        vehicleInfo.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Each setter follows the same order: store the variable, set its bit under the lock, notify
     * with the id that setVariable accepts, then request a rebind. Bit 32 later drives
     * extraInfo.setScreenState.
     */
    @Override
    public void setRidesModel(@Nullable EmergencyButtonViewModel ridesModel) {
        this.ridesModel = ridesModel;
        synchronized (this) {
            mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    /**
     * Bit 64 makes executeBindings pass this model to extraInfo.setAnalyticsTracker.
     */
    @Override
    public void setViewModelState(@Nullable SupportViewModel viewModelState) {
        this.viewModelState = viewModelState;
        synchronized (this) {
            mDirtyFlags |= 64L;
        }
        notifyPropertyChanged(279);
        super.requestRebind();
    }

    /**
     * Bit 128 is in every model-dependent mask, so replacing the rental model re-reads and
     * re-registers the rental and day plan LiveData, and the call center LiveData when the day
     * plan value is not true.
     */
    @Override
    public void setCarRentalModelState(@Nullable CarRentalViewModel carRentalModelState) {
        this.mCarRentalModelState = carRentalModelState;
        synchronized (this) {
            mDirtyFlags |= 128L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    /**
     * Bits in mDirtyFlags: 1, 2 and 4 are the rental, day plan and call center LiveData; 8 and 16
     * are the two included bindings; 32, 64 and 128 are the three variables; 256 is a full rebind.
     * Bits from 512 up are set only on the local copy, to record branch outcomes.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so a change that arrives while views are
        // updated sets fresh bits and requests another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int showPriceMode = 0;
        // Reads each variable into a local once, so every view in this pass sees the same model
        // even if a setter runs meanwhile.
        EmergencyButtonViewModel ridesModel = this.ridesModel;
        SupportViewModel viewModelState = this.viewModelState;
        CarRentalViewModel carRentalModelState = this.mCarRentalModelState;
        LiveData<RentalUiData> carRentalModelRentalUiData = null;
        LiveData<Boolean> carRentalModelDayPlanState = null;
        LiveData<Boolean> carRentalModelCallCenterDialogState = null;
        RentalUiData carRentalModel = null;
        boolean carRentalModelHasTermsUrl = false;
        String carRentalModelLicensePlate = null;
        String carRentalModelRentalDayText = null;
        StateBadgeUiData carRentalModelTitleState = null;
        String carRentalModelCheeseGrater = null;
        int carRentalModelVanIconRes = 0;
        int carRentalModelTitleStateRentalStatusBackgroundRes = 0;
        boolean Enabled = false;
        int carRentalModelTitleStateRentalStatusTextColor = 0;
        boolean carRentalModelIsRental = false;
        String carRentalModelVehicleInspectionDisclaimer = null;
        String carRentalModelRentalDayTextCarRentalModelTitleStateRentalStatusTextRes = null;
        int carRentalModelTitleStateRentalStatusTextRes = 0;

        // 0x187 covers the three LiveData bits, the rental model bit and the full rebind bit; a
        // change to a variable alone, such as bit 32, skips all LiveData reads.
        if ((dirtyFlags & 0x187L) != 0) {

            if ((dirtyFlags & 0x181L) != 0) {
                if (carRentalModelState != null) {
                    // read carRentalModel.getRentalUiData()
                    carRentalModelRentalUiData = carRentalModelState.getRentalUiData();
                }
                // Registering the LiveData as local field 0 makes its later value changes come
                // back as bit 1 through onCarRentalChanged.
                updateLiveDataRegistration(0, carRentalModelRentalUiData);

                if (carRentalModelRentalUiData != null) {
                    // read carRentalModel.getRentalUiData().getValue()
                    carRentalModel = carRentalModelRentalUiData.getValue();
                }

                // If the model, its LiveData or its value is null, every derived value keeps its
                // default of null text, resource 0 and false. The skip button then ends up GONE,
                // and the subtitle falls back to car_rental_activity_title.
                if (carRentalModel != null) {
                    carRentalModelVanIconRes = carRentalModel.getVanIconRes();
                    carRentalModelLicensePlate = carRentalModel.getLicensePlate();
                    carRentalModelVehicleInspectionDisclaimer = carRentalModel.getVehicleInspectionDisclaimer();
                    carRentalModelHasTermsUrl = carRentalModel.hasTermsUrl();
                    carRentalModelTitleState = carRentalModel.getTitleState();
                    carRentalModelIsRental = carRentalModel.isRental();
                    carRentalModelRentalDayText = carRentalModel.getRentalDayText();
                    carRentalModelCheeseGrater = carRentalModel.getProviderVanIcon();
                }
                // Records the terms-url outcome as bit 1024 or 512, in the local copy only.
                if ((dirtyFlags & 0x181L) != 0) {
                    if (carRentalModelHasTermsUrl) {
                        dirtyFlags |= 1024L;
                    } else {
                        dirtyFlags |= 512L;
                    }
                }
                // Records the rental-type outcome as bit 16384 or 8192, in the local copy only.
                if ((dirtyFlags & 0x181L) != 0) {
                    if (carRentalModelIsRental) {
                        dirtyFlags |= 16384L;
                    } else {
                        dirtyFlags |= 8192L;
                    }
                }

                // read carRentalModel.hasTermsUrl() ? View.VISIBLE : View.GONE
                showPriceMode = ((carRentalModelHasTermsUrl) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // Example: isRental true gives the rental_rental_type string; false, or a null
                // model, gives car_rental_activity_title. The result becomes extraInfo's subtitle.
                carRentalModelRentalDayTextCarRentalModelTitleStateRentalStatusTextRes = ((carRentalModelIsRental) ? (getRoot().getResources().getString(StringRes.rental_rental_type)) : (getRoot().getResources().getString(StringRes.car_rental_activity_title)));
                // A null title state leaves the status colour, text and background at 0, and the
                // duration text adapters receive those zeros as they are.
                if (carRentalModelTitleState != null) {
                    // read carRentalModel.titleState.rentalStatusTextColor
                    carRentalModelTitleStateRentalStatusTextColor = carRentalModelTitleState.getRentalStatusTextColor();
                    // read carRentalModel.titleState.rentalStatusTextRes
                    carRentalModelTitleStateRentalStatusTextRes = carRentalModelTitleState.getRentalStatusTextRes();
                    // read carRentalModel.titleState.rentalStatusBackgroundRes
                    carRentalModelTitleStateRentalStatusBackgroundRes = carRentalModelTitleState.getRentalStatusBackgroundRes();
                }
            }
            // 0x186 covers the day plan and call center bits plus the rental model and full rebind
            // bits.
            if ((dirtyFlags & 0x186L) != 0) {
                if (carRentalModelState != null) {
                    // read carRentalModel.getDayPlanState()
                    carRentalModelDayPlanState = carRentalModelState.getDayPlanState();
                }
                // Registered as local field 1, so value changes return as bit 2.
                updateLiveDataRegistration(1, carRentalModelDayPlanState);

                // A null LiveData or a null value unboxes to false, so Enabled is false only when
                // the day plan value is true.
                Enabled = !ViewDataBinding.safeUnbox(carRentalModelDayPlanState != null ? carRentalModelDayPlanState.getValue() : null);
                if ((dirtyFlags & 0x186L) != 0) {
                    // Bit 4096 (0x1000) gates the call center read below.
                    if (Enabled) {
                        dirtyFlags |= 4096L;
                    } else {
                        dirtyFlags |= 2048L;
                    }
                }
            }
        }
        boolean Enabled02 = false;
        // Runs only when the day plan value is not true, so the call center LiveData is read and
        // registered as local field 2 only then; otherwise its registration is left unchanged in
        // this pass.
        if ((dirtyFlags & 0x1000L) != 0) {
            if (carRentalModelState != null) {
                // read carRentalModel.getCallCenterDialogState()
                carRentalModelCallCenterDialogState = carRentalModelState.getCallCenterDialogState();
            }
            updateLiveDataRegistration(2, carRentalModelCallCenterDialogState);
            // A null LiveData or a null value gives false.
            Enabled02 = ViewDataBinding.safeUnbox(carRentalModelCallCenterDialogState != null ? carRentalModelCallCenterDialogState.getValue() : null);
        }

        // the call center state only counts while the day plan state is not set
        if ((dirtyFlags & 0x186L) == 0 || !Enabled) {
            Enabled02 = false;
        }
        // Bit 256 is set only by invalidateAll and the initial all-ones value, so the click
        // listeners and extraInfo's fixed title and analytics name are applied only on a full
        // rebind.
        if ((dirtyFlags & 256L) != 0) {
            this.bookButton.setOnClickListener(mCallback1);

            this.extraInfo.setTitle(null);
            this.extraInfo.setAnalyticsName(RentalScreenAnalyticsName.SKIPPED_RENTAL);

            this.skipButton.setOnClickListener(mCallback2);
        }

        // Applies every rental-derived value together. The skip button is visible only when the
        // rental data has a terms url, which matches its click path that opens that url.
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, carRentalModelLicensePlate);
            BindingAdapters.loadImageWithPlaceholder(this.vehicleImage, carRentalModelCheeseGrater, carRentalModelVanIconRes);
            BindingAdapters.setBackgroundTintRes(this.durationText, carRentalModelTitleStateRentalStatusBackgroundRes);
            BindingAdapters.setTextRes(this.durationText, carRentalModelTitleStateRentalStatusTextRes);
            BindingAdapters.setTextColorFromRes(this.durationText, carRentalModelTitleStateRentalStatusTextColor);
            this.extraInfo.setSubtitle(carRentalModelRentalDayTextCarRentalModelTitleStateRentalStatusTextRes);
            TextViewBindingAdapter.setText(this.footerText, carRentalModelRentalDayText);
            TextViewBindingAdapter.setText(this.statusText, carRentalModelVehicleInspectionDisclaimer);
            this.skipButton.setVisibility(showPriceMode);
        }
        // Example: a null day plan with a true call center value gives setState(true); a true day
        // plan gives setState(false) whatever the call center value.
        if ((dirtyFlags & 0x186L) != 0) {
            this.vehicleInfo.setState(Enabled02);

        }
        // Each variable reaches extraInfo only when its own bit or the full rebind bit is set.
        if ((dirtyFlags & 0x140L) != 0) {
            this.extraInfo.setAnalyticsTracker(viewModelState);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            this.extraInfo.setScreenState(ridesModel);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.extraInfo.setViewModel(carRentalModelState);

        }
        // Runs the included bindings' pending work in this same pass, so they show the values just
        // handed to them.
        ViewDataBinding.executeBindingsOn(extraInfo);
        ViewDataBinding.executeBindingsOn(vehicleInfo);
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // carRentalModel
                CarRentalViewModel carRentalModelState = mCarRentalModelState;
                // carRentalModel != null
                boolean javaLangObjectNull = false;


                // carRentalModel != null
                javaLangObjectNull = (carRentalModelState) != (null);
                if (javaLangObjectNull) {


                    // The book button passes false.
                    carRentalModelState.onBookClicked(false);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                CarRentalViewModel carRentalModelState = mCarRentalModelState;
                if (carRentalModelState != null) {
                    // carRentalModel.rentalUiData
                    LiveData<RentalUiData> carRentalModelRentalUiData = carRentalModelState.getRentalUiData();
                    if (carRentalModelRentalUiData != null) {
                        // carRentalModel.rentalUiData.value
                        RentalUiData carRentalModelRentalUiDataValue1 = carRentalModelRentalUiData.getValue();
                        if (carRentalModelRentalUiDataValue1 != null) {
                            carRentalModelState.openTermsAndConditions(carRentalModelRentalUiDataValue1.getTermsAndConditionsUrl());
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Only fieldId 0 marks bit 1 and returns true, and any other id is ignored; the four handlers
     * below follow the same pattern with bits 2, 4, 16 and 8.
     */
    private boolean onCarRentalChanged(LiveData<RentalUiData> CarRentalModelRentalUiData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onEnabledChanged(LiveData<Boolean> CarRentalModelDayPlanState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onShowPriceChanged(LiveData<Boolean> CarRentalModelCallCenterDialogState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onToolbarChanged(LayoutRentalToolbarBinding2 ToolbarBinding2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onPoweredByChanged(LayoutRentalPoweredByProviderBinding2 poweredBy, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    static {
        // Slot 1, the inner ConstraintLayout, holds the two included layouts at slots 9 and 10,
        // given by layout name and layout resource.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(1,
                new String[]{"rental_toolbar_layout", "rental_powered_by_provider_layout"},
                new int[]{9, 10},
                new int[]{LayoutRes.rental_toolbar_layout, LayoutRes.rental_powered_by_provider_layout});
        // Views found by resource id rather than by tag; for example, rental_card lands in slot
        // 11, which the constructor casts to CardView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.rental_card, 11);
        sViewsWithIds.put(ResourceIds.rental_card_content, 12);
        sViewsWithIds.put(ResourceIds.rental_card_divider, 13);
        sViewsWithIds.put(ResourceIds.rental_info_label, 14);
        sViewsWithIds.put(ResourceIds.rental_info_divider, 15);
        sViewsWithIds.put(ResourceIds.rental_footer_icon, 16);
        sViewsWithIds.put(ResourceIds.rental_footer_label, 17);
        sViewsWithIds.put(ResourceIds.rental_extra_label, 18);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for ids other than 51, 279 and 300, so the caller can tell this binding
        // did not take the variable.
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
