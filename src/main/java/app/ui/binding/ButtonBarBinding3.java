/*
 * Binds a two-button bar to a LaunchViewModel. The view model's getLoading() LiveData sets whether
 * the accept and cancel buttons are enabled, and clicks on them go to onAcceptClick and
 * onCancelClick. setViewModel and the LiveData observer set bits in mDirtyFlags and request a
 * rebind. executeBindings clears the bits, applies margins and click listeners once on a full
 * rebind, and updates the enabled state whenever any bit is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.core.LaunchViewModel;
import app.res.DimenIds;
import adapters.BindingAdapters;
import callback.ClickHandler;

public class ButtonBarBinding3 extends ButtonBarBinding2 implements ClickHandler.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The root ConstraintLayout from slot 0, held so its marker tag can be cleared.
     */
    @NonNull
    private final ConstraintLayout mRoot;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * Bits: 0x1 is the loading LiveData (local field 0), 0x2 the view model, 0x4 a full rebind.
     */
    private long mDirtyFlags;

    public ButtonBarBinding3(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ButtonBarBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of local observable fields, matching the single onFieldChange case. Slot
        // 2 is the accept button and slot 1 the cancel button.
        super(bindingComponent, root, 1
                , (MaterialButton) bindings[2]
                , (MaterialButton) bindings[1]
        );
        this.mDirtyFlags = -1L;
        this.acceptButton.setTag(null);
        this.cancelButton.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // ClickHandler IDs: 2 is accept and 1 is cancel, matching the cases in onClick.
        this.mCallback1 = new ClickHandler(this, 2);
        this.mCallback2 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit, which executeBindings tests for the one-time margin and
            // listener setup.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEnabledLiveData((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEnabledLiveData(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable LaunchViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(190);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // mViewModel is read at click time, and a null view model makes the click do nothing.
        LaunchViewModel viewModel1 = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        int viewModelCallSomethingHandlerid = sourceId; // get ID value
        switch (viewModelCallSomethingHandlerid) { // switch on ID value
            case 1: {
                viewModelJavaLangObjectNull = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel1.onCancelClick();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel1.onAcceptClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        androidx.lifecycle.LiveData<Boolean> enabledLiveData = null;
        // the buttons are enabled while the view model's flag is false
        boolean enabledLiveDataGetValuePTruePFalseN = false;
        Boolean enabledLiveDataGetValueJavaLangObjectNull = null;
        LaunchViewModel viewModel = this.mViewModel;

        // 0x7 matches any bit: a view model change, a loading change or a full rebind each
        // re-fetch and re-register the LiveData. With no view model, null is registered. The null
        // value unboxes to false and inverts to true, so both buttons end up enabled.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                enabledLiveData = viewModel.getLoading();
            }
            this.updateLiveDataRegistration(0, enabledLiveData);

            if (enabledLiveData != null) {
                enabledLiveDataGetValueJavaLangObjectNull = enabledLiveData.getValue();
            }

            enabledLiveDataGetValuePTruePFalseN = androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(enabledLiveDataGetValueJavaLangObjectNull));
        }
        if ((dirtyFlags & 0x4L) != 0) {
            dirtyFlags |= 0x28L;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // getDimension returns the resource's size in pixels as a float; both buttons get the
            // same bottom margin.
            BindingAdapters.setBottomMargin(this.acceptButton, this.acceptButton.getResources().getDimension(DimenIds.button_bottom_margin));
            BindingAdapters.setBottomMargin(this.cancelButton, this.cancelButton.getResources().getDimension(DimenIds.button_bottom_margin));
            this.acceptButton.setOnClickListener(mCallback1);
            this.cancelButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.acceptButton.setEnabled(enabledLiveDataGetValuePTruePFalseN);
            this.cancelButton.setEnabled(enabledLiveDataGetValuePTruePFalseN);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (190 == variableId) {
            setViewModel((LaunchViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
