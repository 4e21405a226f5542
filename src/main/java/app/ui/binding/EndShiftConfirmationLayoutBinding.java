package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import callback.ClickHandler;
import app.shift.ui.EndShiftConfirmationDialogUiData;
import via.driver.v2.shift.ShiftViewModel;

/**
 * Binds the end-shift confirmation. Title and message come from the view model's end-shift state,
 * and three views forward taps to the view model. Dirty bits are 1 state value, 2 view model and 4
 * full rebind.
 */
public class EndShiftConfirmationLayoutBinding extends ShiftBinding4 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public EndShiftConfirmationLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // There are 6 slots: 0 is the root, and 1 to 5 are the views handed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private EndShiftConfirmationLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves slot 0 for the observed end-shift LiveData.
        super(bindingComponent, root, 1, (MaterialButton) bindings[4], (MaterialButton) bindings[5], (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        this.endShiftButton.setTag(null);
        this.startShiftButton.setTag(null);
        this.shiftIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shiftTitle.setTag(null);
        this.shiftSubtitle.setTag(null);
        this.setRootTag(root);
        this.mCallback1 = new ClickHandler(this, 1);
        this.mCallback2 = new ClickHandler(this, 2);
        this.mCallback3 = new ClickHandler(this, 3);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only slot 0 is observed, so any other id reports no change.
                return this.onStateChange((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onStateChange(LiveData<EndShiftConfirmationDialogUiData> object, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the observed value itself changed. Marking bit 1 makes the next
            // pass reread the title and message.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(ShiftViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        // The ids match the callbacks: 1 is shiftIcon, 2 endShiftButton and 3
        // startShiftButton. Both 1 and 3 dismiss the confirmation.
        switch (sourceId) {
            case 1:
                ShiftViewModel viewModel2 = this.mViewModel;
                if (viewModel2 != null) {
                    viewModel2.onEndShiftDialogCanceled();
                }
                return;
            case 2:
                ShiftViewModel viewModel1 = this.mViewModel;

                if (viewModel1 != null) {
                    viewModel1.onEndShiftDialogConfirmed();
                }
                return;
            case 3:
                ShiftViewModel viewModel = this.mViewModel;

                if (viewModel != null) {
                    viewModel.onEndShiftDialogCanceled();
                }

        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ShiftViewModel viewModel = this.mViewModel;
        LiveData<EndShiftConfirmationDialogUiData> endShiftState = null;
        int messageRes = 0;
        int titleRes = 0;
        if ((7L & dirtyFlags) != 0L) {
            if (viewModel != null) {
                endShiftState = viewModel.getEndShiftState();
            }

            // This runs on every pass that sees bit 1, 2 or 4, so the observer follows a replaced
            // view model, and a null state drops the observation. LiveData updates arrive only
            // while a lifecycle owner is set on the binding.
            this.updateLiveDataRegistration(0, endShiftState);
            EndShiftConfirmationDialogUiData item = null;
            if (endShiftState != null) {
                item = endShiftState.getValue();
            }

            // With no state or no value, both resources stay 0, and 0 is still passed to
            // setTextRes.
            if (item != null) {
                messageRes = item.getMessageRes();
                titleRes = item.getTitleRes();
            }
        }

        // The listeners never change, so they are attached only on a full rebind.
        if ((4L & dirtyFlags) != 0L) {
            this.endShiftButton.setOnClickListener(this.mCallback2);
            this.startShiftButton.setOnClickListener(this.mCallback3);
            this.shiftIcon.setOnClickListener(this.mCallback1);
        }

        if ((7L & dirtyFlags) != 0L) {
            BindingAdapters.setTextRes(this.shiftTitle, titleRes);
            BindingAdapters.setTextRes(this.shiftSubtitle, messageRes);
        }

    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((ShiftViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
