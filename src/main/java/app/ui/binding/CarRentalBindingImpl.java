/*
 * Binds a car-rental card layout to a rental view model. It collects the layout's views into an
 * array, hands them to the base class, and on each rebind reads the model's LiveData state, then
 * pushes text, visibility and click listeners into the views. Setters and LiveData changes only
 * set bits in mDirtyFlags under the instance lock and request a rebind. executeBindings later
 * takes and clears those bits and redoes the work they mark. The two buttons route clicks through
 * ClickHandler objects whose integer ids choose, in onClick, which view-model method runs.
 */
package app.ui.binding;

import callback.ClickHandler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CarRentalBindingImpl extends CarRentalBinding  implements ClickHandler.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that carry no binding expression are found by resource id into slots 8 to 15;
        // slots 0 to 7 hold the tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.res.ResourceIds.rental_icon, 8);
        sViewsWithIds.put(app.res.ResourceIds.rental_label, 9);
        sViewsWithIds.put(app.res.ResourceIds.rental_title, 10);
        sViewsWithIds.put(app.res.ResourceIds.rental_info, 11);
        sViewsWithIds.put(app.res.ResourceIds.rental_barrier, 12);
        sViewsWithIds.put(app.res.ResourceIds.rental_divider, 13);
        sViewsWithIds.put(app.res.ResourceIds.rental_description, 14);
        sViewsWithIds.put(app.res.ResourceIds.rental_bottom_barrier, 15);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.constraintlayout.widget.Group mGroup;
    @Nullable
    private final android.view.View.OnClickListener mStartCallback;
    @Nullable
    private final android.view.View.OnClickListener mEndCallback;
    // bit 0: viewModel.state, bit 1: viewModel, bit 2: click listeners
    private  long mDirtyFlags = -1L;

    public CarRentalBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 16-element array, placing tagged views at
        // their tag index and id-mapped views at their slot here, so any new slot above 15 needs a
        // larger count.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private CarRentalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, matching the single state LiveData
        // registered as field 0 in executeBindings; each cast must match the view type at its slot
        // or construction throws ClassCastException.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[13]
            , (androidx.constraintlayout.widget.Barrier) bindings[15]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (androidx.constraintlayout.widget.Barrier) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , null
            );
        // Clearing the tags removes the binding markers that mapBindings read, so the views keep
        // no stale tag.
        this.primaryButton.setTag(null);
        this.subtitleText.setTag(null);
        this.secondaryButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mGroup = (androidx.constraintlayout.widget.Group) bindings[4];
        this.mGroup.setTag(null);
        this.dateText.setTag(null);
        this.locationText.setTag(null);
        this.statusText.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // These ids are the sourceId values onClick switches on: id 2 calls onSecondaryButtonClick
        // and id 1 calls onPrimaryButtonClick; executeBindings puts mEndCallback on the primary
        // button and mStartCallback on the secondary one.
        mStartCallback = new ClickHandler(this, 2);
        mEndCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 2 is set, yet executeBindings tests masks of 0x7 and 0x4, so both the
                // state block and the listener block run: 4 & 7 = 4 and 4 & 4 = 4.
                mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 300 is the viewModel variable id, the same one passed to notifyPropertyChanged; any
        // other id returns false so the caller knows it was not handled.
        if (300 == variableId) {
            setViewModel((via.driver.v2.carrental.CarRentalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable via.driver.v2.carrental.CarRentalViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 1 makes the next pass call getState() on the new model and move the LiveData
            // registration to its state.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the state LiveData registered in executeBindings; returning true tells
        // the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onViewModelStateChanged((androidx.lifecycle.LiveData<via.driver.v2.carrental.RentalUiData>) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelStateChanged(androidx.lifecycle.LiveData<via.driver.v2.carrental.RentalUiData> ViewModelState, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, the signal a LiveData value change produces, marks bit 0; other ids
            // are ignored and cause no rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                // The field is read at click time, so a model set or cleared after binding is
                // honoured; with no model the tap does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onPrimaryButtonClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSecondaryButtonClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags inside the lock means bits set by setters during this
            // pass survive for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One read into a local keeps this whole pass on the same model even if setViewModel runs
        // meanwhile.
        via.driver.v2.carrental.CarRentalViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<via.driver.v2.carrental.RentalUiData> viewModelState = null;
        via.driver.v2.carrental.RentalUiData viewModelStateGetValue = null;
        java.lang.String endButtonText = null;
        boolean isRental = false;
        java.lang.String licensePlate = null;
        java.lang.String rentalAgreementNumber = null;
        java.lang.String subtitleTextString = null;
        java.lang.String locationTextString = null;
        int agreementGroupVisibility = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.state
                viewModelState = viewModel.getState();
            }
            // Registering even when viewModelState is null detaches the observer from an earlier
            // model's LiveData, so only the current state can mark field 0.
            updateLiveDataRegistration(0, viewModelState);

            if (viewModelState != null) {
                // read viewModel.state.getValue()
                viewModelStateGetValue = viewModelState.getValue();
            }

            // With no model, no state or a null value, the defaults stand: null texts, isRental
            // false and no agreement number, so the no-rental strings show and the agreement group
            // is GONE.
            if (viewModelStateGetValue != null) {
                endButtonText = viewModelStateGetValue.getEndButtonText();
                isRental = viewModelStateGetValue.isRental();
                licensePlate = viewModelStateGetValue.getLicensePlate();
                rentalAgreementNumber = viewModelStateGetValue.getRentalAgreementNumber();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= (isRental) ? (0x140L) : (0xa0L);
            }
            // For example, isRental true selects rental_subtitle and rental_location; false
            // selects the no_rental_ strings.
            subtitleTextString = this.subtitleText.getResources().getString(isRental ? res.ResourceStrings.rental_subtitle : res.ResourceStrings.no_rental_subtitle);

            locationTextString = this.locationText.getResources().getString(isRental ? res.ResourceStrings.rental_location : res.ResourceStrings.no_rental_location);
            // read rentalAgreementNumber != null
            boolean hasAgreementNumber = (rentalAgreementNumber) != (null);
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= (hasAgreementNumber) ? (0x10L) : (0x8L);
            }
            // One visibility on the Group applies to every view it references; an agreement number
            // such as "A1" gives VISIBLE and null gives GONE, while an empty string still counts
            // as present.
            agreementGroupVisibility = (hasAgreementNumber) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // Listeners are reassigned only when bit 2 is set by invalidateAll; model or state changes
        // alone leave them as they are.
        if ((dirtyFlags & 0x4L) != 0) {
            this.primaryButton.setOnClickListener(mEndCallback);
            this.secondaryButton.setOnClickListener(mStartCallback);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // All six views are rewritten whenever any of bits 0 to 2 is set, even if only one
            // value changed; dateText gets the license plate and statusText the agreement number.
            adapters.CommonBindingAdaptersKt.setTextAndHideIfNullOrEmpty(this.primaryButton, endButtonText);
            adapters.CommonBindingAdaptersKt.setTextAndHideIfNullOrEmpty(this.subtitleText, subtitleTextString);
            this.mGroup.setVisibility(agreementGroupVisibility);
            adapters.CommonBindingAdaptersKt.setTextAndHideIfNullOrEmpty(this.dateText, licensePlate);
            adapters.CommonBindingAdaptersKt.setTextAndHideIfNullOrEmpty(this.locationText, locationTextString);
            adapters.CommonBindingAdaptersKt.setTextAndHideIfNullOrEmpty(this.statusText, rentalAgreementNumber);
        }
    }
}
