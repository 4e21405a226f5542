package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters2;
import callback.ClickHandler;
import emergency.EmergencyButtonViewModel;
import app.res.ColorRes;
import res.Layouts;
import res.RESourceIds2;
import res.ViewIds;
import via.driver.ui.viewmodel.SupportViewModel;
import via.driver.v2.analytics.events.RentalScreenAnalyticsName;
import via.driver.v2.carrental.CarRentalViewModel;
import via.driver.v2.carrental.RentalUiData;

/**
 * Binds the rental or attestation screen. The views are superclass fields, the toolbar is an
 * included binding, and two click ids route to the CarRentalViewModel.
 */
public class CarRentalAttestationBinding extends CarRentalBinding3 implements ClickHandler.Listener {
    /**
     * Sixteen slots, matching the count passed to mapBindings. Only slot 0, the root, carries an
     * include.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(16);
    private static final SparseIntArray VIEW_IDS;

    static {
        // The toolbar include lands in slot 8, which the private constructor casts to
        // CarRentalBinding18.
        INCLUDES.setIncludes(0,
                new String[]{"rental_toolbar_layout"},
                new int[]{8},
                new int[]{Layouts.rental_toolbar_layout});
        // Views with no binding expression are found by id and placed in slots 9 to 15.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(ViewIds.content_container, 9);
        VIEW_IDS.put(ViewIds.header_image, 10);
        VIEW_IDS.put(ViewIds.header_text, 11);
        VIEW_IDS.put(ViewIds.content_scroll, 12);
        VIEW_IDS.put(ViewIds.bottom_container, 13);
        VIEW_IDS.put(ViewIds.info_text, 14);
        VIEW_IDS.put(ViewIds.note_text, 15);
    }

    private final ConstraintLayout rootLayout;
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;

    /**
     * All bits stay set until the constructor's invalidateAll replaces them with the full-bind bit
     * 0x20.
     */
    private long dirtyFlags = -1L;

    public CarRentalAttestationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, INCLUDES, VIEW_IDS));
    }

    private CarRentalAttestationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields. It must match the cases in onFieldChange and the
        // registration ids used in executeBindings.
        super(bindingComponent, root, 2,
                (MaterialButton) bindings[6], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[14],
                (TextView) bindings[3], (TextView) bindings[15], (TextView) bindings[4], (TextView) bindings[5],
                (ScrollView) bindings[12], (ConstraintLayout) bindings[9], (TextView) bindings[11],
                (ConstraintLayout) bindings[13], (ImageView) bindings[10], (MaterialButton) bindings[7],
                (CarRentalBinding18) bindings[8]);
        this.confirmButton.setTag(null);
        this.titleText.setTag(null);
        this.priceText.setTag(null);
        this.locationText.setTag(null);
        this.cancelButton.setTag(null);
        this.statusText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.helpButton.setTag(null);
        setContainedBinding(this.includedLayout);
        setRootTag(root);
        // listeners
        this.firstClickListener = new ClickHandler(this, 1);
        this.secondClickListener = new ClickHandler(this, 2);
        // The click handlers are created before this call because the first full bind attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns rather than ORs. 0x20 is part of every mask in executeBindings, so it alone
        // refreshes every group.
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        // The toolbar keeps its own flags and is invalidated separately.
        this.includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Bindings are pending if this binding or the toolbar has unapplied changes.
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelState((LiveData<RentalUiData>) variable, fieldId);
            case 1:
                return onChangeRentalToolbar((CarRentalBinding18) variable, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelState(LiveData<RentalUiData> ViewModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRentalToolbar(CarRentalBinding18 RentalToolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // The toolbar is rebound through executeBindingsOn, so this bit only marks the
                // binding as pending.
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed on so the toolbar's LiveData observers follow the same lifecycle.
        this.includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setCarRentalState(EmergencyButtonViewModel CarRentalState) {
        this.carRentalState = CarRentalState;
        synchronized (this) {
            // Bit 0x4 gates only setScreenState on the toolbar.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setViewModel(SupportViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 gates only setAnalyticsTracker on the toolbar.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(279);
        super.requestRebind();
    }

    @Override
    public void setCarRentalViewModel(CarRentalViewModel CarRentalViewModel) {
        this.carRentalViewModel = CarRentalViewModel;
        synchronized (this) {
            // Bit 0x10 is in mask 0x31, so a new view model also makes the binding re-read its
            // LiveData, not only pass it to the toolbar.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are snapshotted and cleared under the lock, so a change that arrives during
        // binding sets a fresh bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        EmergencyButtonViewModel carRentalState = this.carRentalState;
        SupportViewModel supportViewModel = this.viewModel;
        CarRentalViewModel carRentalViewModel = this.carRentalViewModel;
        // 0x31 covers the state LiveData (0x1), the view model (0x10) and a full bind (0x20). For
        // example, a view model swap gives 0x10 & 0x31 = 0x10, so the whole text block runs.
        long stateFlags = dirtyFlags & 0x31L;
        String confirmButtonString = null;
        String providerDisplayName;
        boolean notLoading;
        String titleString;
        String cancelFormat;
        String locationString;
        String priceString;
        String statusString;
        boolean loading;
        String toolbarTitle;
        if (stateFlags != 0L) {
            LiveData<RentalUiData> viewModelState;
            if (carRentalViewModel != null) {
                viewModelState = carRentalViewModel.getRentalUiData();
            } else {
                viewModelState = null;
            }
            // Whenever this block runs, slot 0 is re-registered so the binding observes the
            // current view model's LiveData.
            updateLiveDataRegistration(0, viewModelState);
            RentalUiData rentalUiData;
            if (viewModelState != null) {
                rentalUiData = viewModelState.getValue();
            } else {
                rentalUiData = null;
            }
            boolean isRental;
            // With no data yet, the screen shows the attestation variants with loading false, so
            // both buttons are enabled.
            if (rentalUiData != null) {
                loading = rentalUiData.getLoading();
                confirmButtonString = rentalUiData.getAcceptAttestationButtonText();
                providerDisplayName = rentalUiData.getRentalProviderDisplayName();
                toolbarTitle = rentalUiData.getAttestationSubtitle();
                isRental = rentalUiData.isRental();
            } else {
                isRental = false;
                confirmButtonString = null;
                providerDisplayName = null;
                toolbarTitle = null;
                loading = false;
            }
            if (stateFlags != 0L) {
                dirtyFlags |= isRental ? 0xaa80L : 0x5540L;
            }
            notLoading = !loading;
            // Every text switches between its rental and its attestation variant
            statusString = isRental
                    ? this.statusText.getResources().getString(RESourceIds2.rental_status)
                    : this.statusText.getResources().getString(RESourceIds2.attestation_status);
            titleString = this.titleText.getResources().getString(
                    isRental ? RESourceIds2.rental_title : RESourceIds2.attestation_title);
            cancelFormat = isRental
                    ? this.cancelButton.getResources().getString(RESourceIds2.rental_cancel_format)
                    : this.cancelButton.getResources().getString(RESourceIds2.attestation_cancel_format);
            locationString = this.locationText.getResources().getString(
                    isRental ? RESourceIds2.rental_location : RESourceIds2.attestation_location);
            priceString = this.priceText.getResources().getString(
                    isRental ? RESourceIds2.rental_price : RESourceIds2.attestation_price);
        } else {
            titleString = null;
            cancelFormat = null;
            locationString = null;
            priceString = null;
            statusString = null;
            toolbarTitle = null;
            providerDisplayName = null;
            loading = false;
            notLoading = false;
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            // Confirm and help are disabled while loading.
            this.confirmButton.setEnabled(notLoading);
            TextViewBindingAdapter.setText(this.confirmButton, confirmButtonString);
            MaterialButton button = this.confirmButton;
            BindingAdapters2.setButtonLoadingWithIcon(button, loading,
                    ViewDataBinding.getColorFromResource(button, ColorRes.loading_indicator), 0);
            TextViewBindingAdapter.setText(this.titleText, titleString);
            TextViewBindingAdapter.setText(this.priceText, priceString);
            TextViewBindingAdapter.setText(this.locationText, locationString);
            BindingAdapters2.setFormattedTextWithArg(this.cancelButton, cancelFormat, providerDisplayName, false);
            TextViewBindingAdapter.setText(this.statusText, statusString);
            this.helpButton.setEnabled(notLoading);
            // The toolbar title is the data's attestation subtitle.
            this.includedLayout.setTitle(toolbarTitle);
        }
        // 0x20 is only set by invalidateAll, so these run on the first full bind
        if ((dirtyFlags & 0x20L) != 0L) {
            this.confirmButton.setOnClickListener(this.firstClickListener);
            this.helpButton.setOnClickListener(this.secondClickListener);
            this.includedLayout.setSubtitle(getRoot().getResources().getString(RESourceIds2.attestation_toolbar_subtitle));
            this.includedLayout.setAnalyticsName(RentalScreenAnalyticsName.DRIVER_ATTESTATION);
        }
        // Each toolbar setter runs when its own variable changes or on a full bind: 0x28 is the
        // tracker, 0x24 the state and 0x30 the view model.
        if ((dirtyFlags & 0x28L) != 0L) {
            this.includedLayout.setAnalyticsTracker(supportViewModel);
        }
        if ((dirtyFlags & 0x24L) != 0L) {
            this.includedLayout.setScreenState(carRentalState);
        }
        if ((dirtyFlags & 0x30L) != 0L) {
            this.includedLayout.setViewModel(carRentalViewModel);
        }
        // This runs the toolbar's pending bindings now, after its variables were set above, so
        // both layouts update in the same pass.
        ViewDataBinding.executeBindingsOn(this.includedLayout);
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                CarRentalViewModel viewModel = this.carRentalViewModel;
                if (viewModel != null) {
                    viewModel.acceptAttestations();
                }
                break;
            }
            case 2: {
                CarRentalViewModel viewModel_1 = this.carRentalViewModel;
                if (viewModel_1 != null) {
                    viewModel_1.onRejectAttestations();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (51 == variableId) {
            setCarRentalState((EmergencyButtonViewModel) variable);
        }
        else if (279 == variableId) {
            setViewModel((SupportViewModel) variable);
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
