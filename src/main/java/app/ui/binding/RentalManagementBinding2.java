/*
 * Binds a car-rental management screen to a rental view model, a pricing model and an
 * emergency-button state: a root layout with five included child bindings and an action label.
 * Setters and LiveData callbacks set bits in mDirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits and recomputes only the values whose bits are set. It pushes
 * them into the child bindings and the action label and runs the children's own bindings in the
 * same pass. Bit 1024 comes only from invalidateAll and is part of every input mask, so the
 * constructor's call forces one full first bind.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import callback.ClickHandler;
import emergency.EmergencyButtonViewModel;
import app.res.LayoutRes;
import app.res.ResourceIds2;
import via.driver.ui.viewmodel.SupportViewModel;
import via.driver.v2.analytics.events.RentalScreenAnalyticsName;
import via.driver.v2.carrental.CarRentalViewModel;
import via.driver.v2.carrental.RentalUiData;

public class RentalManagementBinding2 extends CarRentalBinding16 implements ClickHandler.Listener {

    /**
     * Records which included layouts sit under which parent view and at which indices of the
     * mapped object array; no views are mapped by id alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener onClickListener;
    private final ConstraintLayout mboundView0;
    private final ConstraintLayout mboundView1;
    private final RentalManagementCardContentBinding cardContentBinding;
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces it with 1024. Bit 1
     * shifted by i marks local field i for i from 0 to 6; 128, 256 and 512 mark pricing, view
     * model and state; 2048 and up are set during executeBindings for derived values.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] { "rental_toolbar_layout" }, new int[] { 3 }, new int[] { LayoutRes.rental_toolbar_layout });
        sIncludes.setIncludes(1, new String[] { "vehicle_rental_loading_layout", "rental_warning_layout", "rental_management_card_content", "rental_powered_by_provider_layout" }, new int[] { 4, 5, 6, 7 }, new int[] { LayoutRes.vehicle_rental_loading_layout, LayoutRes.rental_warning_layout, LayoutRes.rental_management_card_content, LayoutRes.rental_powered_by_provider_layout });
        sViewsWithIds = null;
    }

    public RentalManagementBinding2(final DataBindingComponent binding, final View root) {
        // Eight is the number of slots mapBindings fills: the two constraint layouts at 0 and 1,
        // the action label at 2 and the five included layouts at indices 3 to 7.
        this(binding, root, ViewDataBinding.mapBindings(binding, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Each change handler accepts only fieldId 0, the whole-object change, and returns true so the
     * framework requests a rebind; any other field id returns false and leaves the flags
     * untouched.
     */
    private boolean onSummaryChanged(final RentalToolbarBinding binding, final int i) {
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    private boolean onVehicleLoadingChanged(final StopCardBinding binding, final int i) {
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    private boolean onToolbarChanged(final CarRentalBinding18 binding, final int i) {
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    private boolean onWarningChanged(final CarRentalBinding21 binding, final int i) {
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 3 is the powered-by visibility LiveData registered in executeBindings, so bit 8
     * is set when that value changes.
     */
    private boolean onEditableChanged(final androidx.lifecycle.LiveData<Boolean> liveData, final int i) {
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2 is the view model's loading LiveData; bit 4 makes the next pass re-read it and
     * the powered-by result that depends on it.
     */
    private boolean onWarningVisibleChanged(final androidx.lifecycle.LiveData<Boolean> liveData, final int i) {
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1 is the rental data LiveData; bit 2 makes the next pass recompute the title and
     * the action label's visibility.
     */
    private boolean onRentalChanged(final androidx.lifecycle.LiveData<RentalUiData> liveData, final int i) {
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are checked under the lock first, then each included binding is
        // asked, so a pending change in any child also reports true.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        if (warningLayout.hasPendingBindings()) {
            return true;
        }
        if (cardContentBinding.hasPendingBindings()) {
            return true;
        }
        if (poweredByLayout.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than or-ed, because 1024 alone reaches every input mask in
            // executeBindings; the children are invalidated too, so the whole tree rebinds.
            mDirtyFlags = 1024L;
        }
        toolbarLayout.invalidateAll();
        loadingLayout.invalidateAll();
        warningLayout.invalidateAll();
        cardContentBinding.invalidateAll();
        poweredByLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot a LiveData or child binding was registered under: slots 1 to 3
        // are the rental, loading and powered-by LiveData registered in executeBindings, while 0,
        // 4, 5 and 6 are cast to included binding types.
        switch (localFieldId) {
            case 0: {
                return onWarningChanged((CarRentalBinding21) object, fieldId);
            }
            case 1: {
                return onRentalChanged((androidx.lifecycle.LiveData<RentalUiData>) object, fieldId);
            }
            case 2: {
                return onWarningVisibleChanged((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            }
            case 3: {
                return onEditableChanged((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            }
            case 4: {
                return onToolbarChanged((CarRentalBinding18) object, fieldId);
            }
            case 5: {
                return onVehicleLoadingChanged((StopCardBinding) object, fieldId);
            }
            case 6: {
                return onSummaryChanged((RentalToolbarBinding) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        // Children receive the same owner so that the LiveData observed inside each of them
        // delivers updates too.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
        loadingLayout.setLifecycleOwner(lifecycleOwner);
        warningLayout.setLifecycleOwner(lifecycleOwner);
        cardContentBinding.setLifecycleOwner(lifecycleOwner);
        poweredByLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Each setter stores its value, marks its bit, notifies observers under the same id that
     * setVariable accepts, and schedules executeBindings.
     */
    @Override
    public void setState(final EmergencyButtonViewModel state) {
        this.modelState = state;
        synchronized (this) {
            mDirtyFlags |= 512L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setPricing(final SupportViewModel pricing) {
        this.pricingViewModel = pricing;
        synchronized (this) {
            mDirtyFlags |= 128L;
        }
        notifyPropertyChanged(279);
        super.requestRebind();
    }

    /**
     * sourceId is ignored because only one ClickHandler, with id 1, is created; the tap forwards
     * the current rental data's action and does nothing if the view model, its LiveData or the
     * value is null.
     */
    @Override
    public final void onClick(final int sourceId, final View view) {
        final CarRentalViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            final androidx.lifecycle.LiveData<RentalUiData> ui = viewModel.getRentalData();
            if (ui != null) {
                final RentalUiData data = ui.getValue();
                if (data != null) {
                    viewModel.onRentalAction(data.getAction());
                }
            }
        }
    }

    @Override
    public void setViewModel(final CarRentalViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 256L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        // Flags are taken and cleared under the lock, so a setter or callback that runs during
        // binding sets fresh bits and gets another pass, while the rest works unlocked on the
        // snapshot.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final SupportViewModel pricingViewModel = this.pricingViewModel;
        final CarRentalViewModel viewModel = this.viewModel;
        final EmergencyButtonViewModel modelState = this.modelState;
        int visibility = 0;
        String string = null;
        Boolean value = null;
        boolean notLoading = false;
        // 0x50e covers bits 2, 4 and 8 plus the view-model and full-invalidate bits, that is,
        // every input that needs a LiveData read.
        if ((0x50eL & mDirtyFlags) != 0x0L) {
            if ((mDirtyFlags & 1282L) != 0x0L) {
                androidx.lifecycle.LiveData<RentalUiData> rentalData = null;
                if (viewModel != null) {
                    rentalData = viewModel.getRentalData();
                }
                // Observes the current rental LiveData as local field 1, so a new view model's
                // LiveData takes over that slot.
                this.updateLiveDataRegistration(1, rentalData);
                final RentalUiData data = (rentalData != null) ? rentalData.getValue() : null;
                boolean actionVisible = false;
                boolean alternateTitle = false;
                if (data != null) {
                    actionVisible = data.isActionVisible();
                    alternateTitle = data.useAlternateTitle();
                }
                if ((mDirtyFlags & 1282L) != 0x0L) {
                    mDirtyFlags |= (actionVisible ? 4096L : 2048L);
                }
                if ((mDirtyFlags & 1282L) != 0x0L) {
                    mDirtyFlags |= (alternateTitle ? 16384L : 8192L);
                }
                // 0 is View.VISIBLE and 8 is View.GONE; with no rental data actionVisible stays
                // false and the action label is gone.
                visibility = (actionVisible ? 0 : 8);
                final Resources resources = this.getRoot().getResources();
                int titleRes;
                // Example: data with useAlternateTitle true selects rental_title_alternate; null
                // data leaves alternateTitle false and selects rental_title.
                if (alternateTitle) {
                    titleRes = ResourceIds2.rental_title_alternate;
                } else {
                    titleRes = ResourceIds2.rental_title;
                }
                string = resources.getString(titleRes);
            }
            if ((mDirtyFlags & 1292L) != 0x0L) {
                androidx.lifecycle.LiveData<Boolean> loadingData = null;
                if (viewModel != null) {
                    loadingData = viewModel.isLoading();
                }
                this.updateLiveDataRegistration(2, loadingData);
                if (loadingData != null) {
                    value = loadingData.getValue();
                }
                // safeUnbox turns a null value into false, so a loading LiveData with no value yet
                // counts as not loading.
                notLoading = !ViewDataBinding.safeUnbox(value);
                if ((mDirtyFlags & 1292L) != 0x0L) {
                    if (notLoading) {
                        // Bit 65536, meaning not loading, is what gates the powered-by lookup
                        // below.
                        mDirtyFlags |= 65536L;
                    }
                    else {
                        mDirtyFlags |= 32768L;
                    }
                }
            }
        }
        final long stateFlags = mDirtyFlags & 0x600L;
        boolean poweredByVisible = false;
        // only read when the loading flag resolved to "not loading"
        if ((mDirtyFlags & 65536L) != 0x0L) {
            androidx.lifecycle.LiveData<Boolean> poweredByData = null;
            if (viewModel != null) {
                poweredByData = viewModel.isPoweredByVisible();
            }
            this.updateLiveDataRegistration(3, poweredByData);
            Boolean poweredByValue = null;
            if (poweredByData != null) {
                poweredByValue = poweredByData.getValue();
            }
            poweredByVisible = ViewDataBinding.safeUnbox(poweredByValue);
        }
        boolean showPoweredBy = false;
        // Example: not loading with powered-by true gives showPoweredBy true; while loading it
        // stays false whatever the powered-by value.
        if ((mDirtyFlags & 0x50cL) != 0x0L && notLoading) {
            showPoweredBy = poweredByVisible;
        }
        // A new view model or a full invalidate hands the same view model to three of the
        // children.
        if ((mDirtyFlags & 0x500L) != 0x0L) {
            cardContentBinding.setViewModel(viewModel);
            toolbarLayout.setViewModel(viewModel);
            warningLayout.setViewModel(viewModel);
        }
        if ((mDirtyFlags & 0x50cL) != 0x0L) {
            poweredByLayout.setVisible(showPoweredBy);
        }
        if ((mDirtyFlags & 0x504L) != 0x0L) {
            loadingLayout.setIsLoading(value);
        }
        if ((mDirtyFlags & 0x480L) != 0x0L) {
            toolbarLayout.setPricing(pricingViewModel);
        }
        if (stateFlags != 0L) {
            toolbarLayout.setState(modelState);
        }
        if ((mDirtyFlags & 0x502L) != 0x0L) {
            toolbarLayout.setTitle(string);
            rentalActionText.setVisibility(visibility);
        }
        // Constant bindings run only on full invalidation: a null subtitle, the analytics screen
        // name and the action label's click listener.
        if ((mDirtyFlags & 0x400L) != 0x0L) {
            toolbarLayout.setSubtitle(null);
            toolbarLayout.setScreenName(RentalScreenAnalyticsName.RENTAL_MANAGEMENT);
            rentalActionText.setOnClickListener(onClickListener);
        }
        // Child bindings execute right away, so their views reflect the values just pushed in
        // during this pass.
        ViewDataBinding.executeBindingsOn(toolbarLayout);
        ViewDataBinding.executeBindingsOn(loadingLayout);
        ViewDataBinding.executeBindingsOn(warningLayout);
        ViewDataBinding.executeBindingsOn(cardContentBinding);
        ViewDataBinding.executeBindingsOn(poweredByLayout);
    }

    private RentalManagementBinding2(final DataBindingComponent binding, final View root, final Object[] objects) {
        // Seven local fields match slots 0 to 6 in onFieldChange, and each cast picks an included
        // binding from its mapped index.
        super(binding, root, 7, (RentalToolbarBinding) objects[7], (StopCardBinding) objects[4], (CarRentalBinding18) objects[3], (CarRentalBinding21) objects[5], (TextView) objects[2]);
        this.mboundView0 = (ConstraintLayout) objects[0];
        // Bound views have their binding tags cleared, and setRootTag lets this binding be looked
        // up from its root view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) objects[1];
        this.mboundView1.setTag(null);
        this.cardContentBinding = (RentalManagementCardContentBinding) objects[6];
        // Registering each included binding as contained forwards any rebind it requests to this
        // binding.
        this.setContainedBinding(this.cardContentBinding);
        this.setContainedBinding(this.poweredByLayout);
        this.setContainedBinding(this.loadingLayout);
        this.setContainedBinding(this.toolbarLayout);
        this.setContainedBinding(this.warningLayout);
        this.rentalActionText.setTag(null);
        this.setRootTag(root);
        // Id 1 comes back as sourceId in onClick.
        this.onClickListener = new ClickHandler(this, 1);
        // Runs last, after every child field is assigned, because it invalidates each child and
        // requests the first full bind.
        this.invalidateAll();
    }

    /**
     * Ids 51, 279 and 300 match the notifyPropertyChanged ids of the three setters; any other id
     * returns false, and a value of the wrong type throws ClassCastException.
     */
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
