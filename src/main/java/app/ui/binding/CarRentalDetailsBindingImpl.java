/*
 * Binds the rental error screen to a CarRentalViewModel. The view model's rental error LiveData
 * supplies the title, the message, the action button style and whether the close and action
 * buttons are visible, and the same view model is passed on to an included error image binding.
 * Setters and LiveData changes only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under a lock and updates the views the set bits call for.
 * Clicks arrive through ClickHandler ids 1 to 3 and go to the view model current at click time.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import callback.ClickHandler;
import app.res.LayoutRes;
import via.driver.v2.carrental.CarRentalViewModel;
import via.driver.v2.carrental.RentalErrorDialogData;

public class CarRentalDetailsBindingImpl extends CarRentalDetailsBinding implements ClickHandler.Listener {

    /**
     * Sized to the eight binding slots mapBindings fills: indexes 0 to 6 are this layout's views
     * and index 7 is the included layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds;
    // bit 0: rental error changed, bit 1: view model set, bit 2: full rebind
    private long mDirtyFlags = -1L;
    private final ScrollView mboundView0;
    private final ConstraintLayout mboundView1;
    private final RentalErrorImageBinding errorImageLayout;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback2;

    static {
        // Registers the error image layout as included inside slot 1, the ConstraintLayout, with
        // its binding stored at slot 7.
        sIncludes.setIncludes(1, new String[]{"fragment_rental_error_image_layout"},
            new int[]{7}, new int[]{LayoutRes.fragment_rental_error_image_layout});
        sViewsWithIds = null;
    }

    public CarRentalDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8,
                sIncludes, sViewsWithIds));
    }
    private CarRentalDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot: id 0, used for the rental error LiveData registered in
        // executeBindings and decoded in onFieldChange.
        super(bindingComponent, root, 1
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                );
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.errorImageLayout = (RentalErrorImageBinding) bindings[7];
        setContainedBinding(this.errorImageLayout);
        this.linkButton.setTag(null);
        this.closeButton.setTag(null);
        this.actionButton.setTag(null);
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        mCallback1 = new ClickHandler(this, 1);
        mCallback3 = new ClickHandler(this, 3);
        mCallback2 = new ClickHandler(this, 2);
        // Starts with the full-rebind bit, so the first pass attaches the click listeners and
        // binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags: bit 2 alone passes every mask that
                // executeBindings tests (0x7, 0x6 and 0x4), so the other bits add nothing.
                mDirtyFlags = 4L;
        }
        // The included binding is invalidated too, so its own views are rebound in the same pass.
        errorImageLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (errorImageLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVMRentalError((LiveData<RentalErrorDialogData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVMRentalError(LiveData<RentalErrorDialogData> VMRentalError, int fieldId) {
        // Only fieldId 0 marks bit 0 and asks for a rebind; any other id returns false and leaves
        // the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so the included binding's LiveData is observed with this
        // screen's lifecycle.
        this.errorImageLayout.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public void setViewModel(CarRentalViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while views are
            // being updated sets fresh bits and schedules another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CarRentalViewModel viewModel = this.mViewModel;
        String title = null;
        int closeButtonVisibility = 0;
        String message;
        int actionButtonStyle;
        int actionButtonVisibility;

        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<RentalErrorDialogData> rentalErrorLiveData;
            if (viewModel != null) {
                rentalErrorLiveData = viewModel.getRentalErrorData();
            } else {
                rentalErrorLiveData = null;
            }
            // Re-registering on every pass moves the observation to the LiveData of the current
            // view model, or drops it when the view model or its LiveData is null.
            updateLiveDataRegistration(0, rentalErrorLiveData);
            RentalErrorDialogData rentalError;
            if (rentalErrorLiveData != null) {
                rentalError = rentalErrorLiveData.getValue();
            } else {
                rentalError = null;
            }
            boolean actionVisible;
            boolean closeVisible;
            // With no error value, both buttons end up hidden, the texts are set to null and the
            // style id is 0.
            if (rentalError != null) {
                title = rentalError.getTitle();
                actionVisible = rentalError.isActionButtonVisible();
                message = rentalError.getErrorMessage();
                closeVisible = rentalError.getHasCallCenterButton();
                actionButtonStyle = rentalError.getActionButtonStyle();
            } else {
                message = null;
                actionButtonStyle = 0;
                actionVisible = false;
                closeVisible = false;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                // These higher bits record which branch was taken; they stay in the local copy and
                // never reach mDirtyFlags.
                dirtyFlags |= actionVisible ? 64L : 32L;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= closeVisible ? 16L : 8L;
            }
            // 0 is View.VISIBLE and 8 is View.GONE: for example, isActionButtonVisible() false
            // gives 8 and hides the action button.
            actionButtonVisibility = actionVisible ? 0 : 8;
            // closeButtonVisibility keeps its initial 0 only when the error has a call center
            // button, so the close button, whose click calls onCallSupportClick, is shown only
            // with one.
            if (!closeVisible) {
                closeButtonVisibility = 8;
            }
        } else {
            // These defaults never reach a view, since the setters below are guarded by the same
            // 0x7 test that led here.
            message = null;
            actionButtonStyle = 0;
            actionButtonVisibility = 0;
        }
        // Sent on bit 1 or bit 2 only; a change to the error value alone does not re-send the view
        // model.
        if ((dirtyFlags & 0x6L) != 0) {
            this.errorImageLayout.setViewModel(viewModel);
        }
        // Listeners are attached only on a full rebind. They read this.mViewModel at click time, so
        // a later setViewModel needs no new listeners.
        if ((dirtyFlags & 0x4L) != 0) {
            this.linkButton.setOnClickListener(mCallback2);
            this.closeButton.setOnClickListener(mCallback1);
            this.actionButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.closeButton.setVisibility(closeButtonVisibility);
            this.actionButton.setVisibility(actionButtonVisibility);
            androidx.core.widget.TextViewCompat.setTextAppearance(this.actionButton, actionButtonStyle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, message);
        }
        // Runs the included binding's pending work in the same pass, after it has received the
        // view model.
        executeBindingsOn(errorImageLayout);
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                CarRentalViewModel vM = this.mViewModel;
                if (vM != null) {
                    vM.onCallSupportClick(false);
                }
                break;
            }
            case 3: {
                CarRentalViewModel vM = this.mViewModel;
                if (vM != null) {
                    LiveData<RentalErrorDialogData> rentalError = vM.getRentalErrorData();
                    if (rentalError != null) {
                        // Sends the error value current at click time, which may be null; nothing
                        // is called when the view model returns no LiveData.
                        vM.onTryAgain(rentalError.getValue());
                    }
                }
                break;
            }
            case 2: {
                CarRentalViewModel vM = this.mViewModel;
                if (vM != null) {
                    vM.onGoToDayPlanClick();
                }
                break;
            }
        }
        return;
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
