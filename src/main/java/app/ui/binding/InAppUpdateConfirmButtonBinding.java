package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import callback.ClickHandler;
import app.update.DialogState;
import via.driver.v2.forceupdate.InAppUpdateViewModel;

/**
 * Binds the in-app update dialog's two buttons to InAppUpdateViewModel. The bits are 0x1 dialog
 * state LiveData, 0x2 view model and 0x4 full refresh. Bits 0x8 and 0x10 record the showLater
 * branch in the local copy only.
 */
public class InAppUpdateConfirmButtonBinding extends InAppUpdateBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * This layout has several root views. roots[0] becomes the binding root and all of the roots
     * are tagged.
     */
    public InAppUpdateConfirmButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots,
                ViewDataBinding.mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }

    private InAppUpdateConfirmButtonBinding(DataBindingComponent bindingComponent, View[] roots,
                                Object[] bindings) {
        super(bindingComponent, roots[0], 1,
                (MaterialButton) bindings[0],
                (MaterialButton) bindings[1]);
        this.updateButton.setTag(null);
        this.laterButton.setTag(null);
        setRootTag(roots);

        // Id 1 goes to updateButton (onConfirmTapped) and id 2 to laterButton (onUserClosedApp).
        // The ids must match the cases in onClick.
        this.mCallback2 = new ClickHandler(this, 2);
        this.mCallback1 = new ClickHandler(this, 1);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x4 is in both masks of executeBindings, so a full refresh rebinds everything.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Only local field 0, the dialog state LiveData, is observed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onUpdateStateChanged((LiveData<DialogState>) object, fieldId);
        }
        return false;
    }

    /**
     * Any new view model reruns the state read and re-registers its LiveData.
     */
    @Override
    public void setViewModel(@Nullable InAppUpdateViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    /**
     * The view model is read once into a local; a null one makes either click a no-op.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                InAppUpdateViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean javaLangObjectNull = false;


                // viewModel != null
                javaLangObjectNull = (viewModel) != (null);
                if (javaLangObjectNull) {


                    viewModel.onConfirmTapped();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean javaLangObjectNull = false;
                // viewModel
                InAppUpdateViewModel viewModel = this.viewModel;


                // viewModel != null
                javaLangObjectNull = (viewModel) != (null);
                if (javaLangObjectNull) {


                    viewModel.onUserClosedApp();
                }
                break;
            }
        }
    }

    /**
     * The flags are copied and cleared under the lock, so changes made during binding schedule a
     * new pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        InAppUpdateViewModel viewModel = this.viewModel;
        // viewModel.dialogState
        LiveData<DialogState> viewModelDialogState = null;
        // viewModel.dialogState.value.showLater ? View.VISIBLE : View.GONE
        int viewModelDialogStateGetshouldShowVisibility = 0;
        // viewModel.dialogState.value.actionButton
        int viewModelDialogStateValueActionButton = 0;
        // viewModel.dialogState.value
        DialogState viewModelDialogStateValue1 = null;
        // viewModel.dialogState.value.showLater
        boolean viewModelDialogStateValueShowLater = false;

        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.dialogState
                viewModelDialogState = viewModel.getDialogState();
            }
            // Registered even when null, which drops the previous view model's LiveData.
            updateLiveDataRegistration(0, viewModelDialogState);

            if (viewModelDialogState != null) {
                // read viewModel.dialogState.value
                viewModelDialogStateValue1 = viewModelDialogState.getValue();
            }
            // With no dialog state, showLater stays false and laterButton is GONE.
            if (viewModelDialogStateValue1 != null) {
                // read viewModel.dialogState.value.showLater
                viewModelDialogStateValueShowLater = viewModelDialogStateValue1.isShowLater();

                // read viewModel.dialogState.value.actionButton
                viewModelDialogStateValueActionButton = viewModelDialogStateValue1.getActionButton();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelDialogStateValueShowLater) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read viewModel.dialogState.value.showLater ? View.VISIBLE : View.GONE
            viewModelDialogStateGetshouldShowVisibility = ((viewModelDialogStateValueShowLater) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Listeners are attached only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {
            this.updateButton.setOnClickListener(mCallback1);
            this.laterButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The action button label is a string resource id.
            this.updateButton.setText(viewModelDialogStateValueActionButton);
            this.laterButton.setVisibility(viewModelDialogStateGetshouldShowVisibility);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private boolean onUpdateStateChanged(LiveData<DialogState> InAppUpdateViewModelDialogState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((InAppUpdateViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
