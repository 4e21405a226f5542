/*
 * Implements the rental error dialog's binding. executeBindings reads the view model's rental
 * error LiveData, observes it as local field 0 and writes its title and message into the text
 * views; onFieldChange marks a later change so the next pass rewrites the texts. Close clicks
 * reach onClick through a ClickHandler and call onErrorCancel.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import callback.ClickHandler;
import via.driver.v2.carrental.CarRentalViewModel;
import via.driver.v2.carrental.RentalErrorDialogData;

/**
 * Binds the rental error dialog: the view model's rental error gives the title and message (observed, local
 * field 0); the button closes the error. Dirty bits: 0x1 rental error, 0x2 view model, 0x4 full rebind.
 */
public class RentalErrorDialogBindingImpl extends RentalErrorDialogBinding implements ClickHandler.Listener {

    /**
     * Made once in the constructor and attached only on a full rebind (0x4).
     */
    private final View.OnClickListener closeClickListener;
    private long dirtyFlags = -1L;

    public RentalErrorDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four views are mapped: bindings[0] is the root, 1 to 3 the title, message and close
        // button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private RentalErrorDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[1], (TextView) bindings[2], (MaterialButton) bindings[3]);
        ((View) bindings[0]).setTag(null);
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        this.closeButton.setTag(null);
        setRootTag(root);
        closeClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 of local field 0 is a change of the registered rental error; returning true
        // makes the binding rebind.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(CarRentalViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof CarRentalViewModel) {
            setViewModel((CarRentalViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Copied and cleared under the lock, so a change arriving during the pass sets bits
            // for the next one.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Example: after construction and setViewModel the flags are 0x6, so texts and listener
        // are both bound; a later error change gives 0x1 and rewrites only the texts.
        if ((flags & 0x7L) != 0) {
            LiveData<RentalErrorDialogData> rentalError = viewModel != null ? viewModel.getRentalErrorData() : null;
            // Observes the current LiveData in slot 0 and drops any earlier one; with no view
            // model the slot is cleared and both texts become null.
            updateLiveDataRegistration(0, rentalError);
            RentalErrorDialogData error = rentalError != null ? rentalError.getValue() : null;
            TextViewBindingAdapter.setText(titleText, error != null ? error.getTitle() : null);
            TextViewBindingAdapter.setText(messageText, error != null ? error.getErrorMessage() : null);
        }
        if ((flags & 0x4L) != 0) {
            closeButton.setOnClickListener(closeClickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Read once into a local; with no view model the click does nothing.
        CarRentalViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onErrorCancel();
        }
    }
}
