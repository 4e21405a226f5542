package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import callback.ClickHandler;
import via.driver.v2.carrental.CarRentalViewModel;
import via.driver.v2.carrental.RentalUiData;

/**
 * Binds the car rental card to CarRentalViewModel. Bits: 1 when the rental LiveData emits, 2 when
 * the model is replaced, 4 for a full rebind. Mask 7 matches any of them.
 */
public class EndRentalConfirmationBinding extends CarRentalBinding24 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_BY_ID;
    private long mDirtyFlags;

    private final ConstraintLayout mboundView0;

    private final View.OnClickListener mcallback9;

    private final View.OnClickListener mcallback10;

    static {
        // These views have no expressions and are found by id into slots 5 to 15. Slots 0 to 4 are
        // found by tag.
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_BY_ID = sparseIntArray;
        sparseIntArray.put(ResourceIds.rental_image, 5);
        sparseIntArray.put(ResourceIds.rental_title, 6);
        sparseIntArray.put(ResourceIds.rental_guideline, 7);
        sparseIntArray.put(ResourceIds.rental_subtitle, 8);
        sparseIntArray.put(ResourceIds.rental_value, 9);
        sparseIntArray.put(ResourceIds.rental_label, 10);
        sparseIntArray.put(ResourceIds.rental_label_barrier, 11);
        sparseIntArray.put(ResourceIds.rental_top_barrier, 12);
        sparseIntArray.put(ResourceIds.rental_divider, 13);
        sparseIntArray.put(ResourceIds.rental_note, 14);
        sparseIntArray.put(ResourceIds.rental_details, 15);
    }

    public EndRentalConfirmationBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 16, INCLUDES, VIEWS_BY_ID));
    }

    private EndRentalConfirmationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable slot: the rental LiveData, registered as localFieldId 0.
        super(bindingComponent, root, 1, (View) bindings[13], (Barrier) bindings[12], (MaterialButton) bindings[3], (TextView) bindings[6], (ImageView) bindings[5], (TextView) bindings[15], (TextView) bindings[8], (MaterialButton) bindings[4], (Barrier) bindings[11], (TextView) bindings[1], (TextView) bindings[10], (TextView) bindings[9], (TextView) bindings[2], (TextView) bindings[14], (Guideline) bindings[7]);
        this.mDirtyFlags = -1L;
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        this.dateText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        this.mcallback9 = new ClickHandler(this, 1);
        this.mcallback10 = new ClickHandler(this, 2);
        invalidateAll();
    }

    private boolean onCarRentalStateChanged(LiveData<RentalUiData> liveData, int fieldId) {
        // Any fieldId other than 0 is ignored, and returning false schedules no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits. Bit 4 is in both masks that executeBindings tests.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onCarRentalStateChanged((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(CarRentalViewModel carRentalViewModel) {
        this.viewModel = carRentalViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Id 1 is primaryButton and id 2 is secondaryButton. The model is read at click time, so
        // with none set the click does nothing.
        if (sourceId == 1) {
            CarRentalViewModel carRentalViewModel = this.viewModel;
            if (carRentalViewModel != null) {
                carRentalViewModel.confirmEndRental();
                return;
            }
            return;
        }
        if (sourceId == 2) {
            CarRentalViewModel carRentalViewModel = this.viewModel;
            if (carRentalViewModel != null) {
                carRentalViewModel.onEndRentalConfirmationCancel();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String titleStatusText;
        String rentalAgreementNumber;
        synchronized (this) {
            // Read and clear under the lock, so a change arriving during binding schedules another
            // pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CarRentalViewModel carRentalViewModel = this.viewModel;
        String endButtonText = null;
        if ((dirtyFlags & 7) != 0) {
            LiveData<RentalUiData> rentalUiData = carRentalViewModel != null ? carRentalViewModel.getRentalUiData() : null;
            // Registering slot 0 moves the observer to the current LiveData when the model
            // changes. A null LiveData unregisters it.
            updateLiveDataRegistration(0, rentalUiData);
            RentalUiData value = rentalUiData != null ? rentalUiData.getValue() : null;
            // With no value yet, all three texts are set to null, which clears whatever was shown.
            if (value != null) {
                endButtonText = value.getEndButtonText();
                titleStatusText = value.getStartedAtText();
                rentalAgreementNumber = value.getRentalAgreementNumber();
            } else {
                rentalAgreementNumber = null;
                titleStatusText = null;
            }
        } else {
            rentalAgreementNumber = null;
            titleStatusText = null;
        }
        // Listeners need attaching only on a full rebind.
        if ((dirtyFlags & 4) != 0) {
            this.primaryButton.setOnClickListener(this.mcallback9);
            this.secondaryButton.setOnClickListener(this.mcallback10);
        }
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(this.primaryButton, endButtonText);
            // The title status text goes to dateText, and the agreement number goes to statusText.
            TextViewBindingAdapter.setText(this.dateText, titleStatusText);
            TextViewBindingAdapter.setText(this.statusText, rentalAgreementNumber);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((CarRentalViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
