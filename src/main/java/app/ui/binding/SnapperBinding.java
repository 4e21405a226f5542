/*
 * Keeps infoText in step with a LiveData of SnapResultData taken from the view model:
 * executeBindings fetches that LiveData, registers it in observed slot 0 and writes its snap state
 * string into the text view. A value change reaches onFieldChange, which sets bit 0x1 so the next
 * pass re-reads it, while setViewModel sets bit 0x2 so a new model swaps the observed LiveData.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import snapping.SnapResultData;
import via.driver.v2.snapper.SnapperViewModel;

/**
 * Shows the snap state of the view model's snap result in a single text view.
 */
public class SnapperBinding extends SnapperViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With both maps null, no view is looked up by id; the constructor reads the root from slot 0
     * and infoText from slot 1.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;

    public SnapperBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SnapperBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observed slot used by
        // updateLiveDataRegistration(0, ...).
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.infoText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModelState(androidx.lifecycle.LiveData<SnapResultData> ModelState, int fieldId) {
        // Only field id 0 marks the binding dirty; any other id returns false and leaves the flags
        // unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot, so any other local field id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeModelState((androidx.lifecycle.LiveData<SnapResultData>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(SnapperViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls in mask 0x7, so the next pass fetches the new model's LiveData and
            // re-registers slot 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long __originalDirtyFlags;
        synchronized(this) {
            __originalDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SnapperViewModel ViewModel = viewModel;
        // 0x7 is snapResult 0x1, viewModel 0x2 and all 0x4. Any of them re-reads the snap state.
        long modelStateDirtyFlags = __originalDirtyFlags & 0x7L;
        String ViewModelModelStateModelId = null;

        if (modelStateDirtyFlags != 0) {
            androidx.lifecycle.LiveData<SnapResultData> ViewModelModelState;
            if (ViewModel != null) {
                ViewModelModelState = ViewModel.getSnapResultLiveData();
            }
            else {
                ViewModelModelState = null;
            }
            // Registering a null LiveData drops the old observation, so a cleared view model stops
            // further updates.
            updateLiveDataRegistration(0, ViewModelModelState);
            SnapResultData ViewModelModelStateValue;
            if (ViewModelModelState != null) {
                ViewModelModelStateValue = ViewModelModelState.getValue();
            }
            else {
                ViewModelModelStateValue = null;
            }
            // Example: a null view model, a null LiveData or a null current value all leave the
            // text null, so null is what reaches setText.
            if (ViewModelModelStateValue != null) {
                ViewModelModelStateModelId = ViewModelModelStateValue.getSnapState();
            }
        }
        if (modelStateDirtyFlags != 0) {
            // Shares the mask of the read above, so the view is written exactly when the value was
            // recomputed.
            TextViewBindingAdapter.setText(this.infoText, ViewModelModelStateModelId);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.snapResult
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 300 is the id setViewModel notifies; any other id returns false.
        if (300 == variableId) {
            setViewModel((SnapperViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
