/*
 * Observes the view model's getDialogState() LiveData as field 0, so each new DialogState sets bit
 * 0x1 and the next pass refreshes the two texts. The included confirm-button binding is a child of
 * this one. Its changes arrive as field 1, it is invalidated and given the lifecycle owner along
 * with this binding, and its pending work runs at the end of every executeBindings. All dirty bits
 * live in mDirtyFlags under synchronized(this).
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

/**
 * Sets the title (in secondaryButton) and content (in primaryButton) texts from the current DialogState and passes the view model on to the
 * included confirm button binding.
 */
public class InAppUpdateBindingImpl extends InAppUpdateBinding6  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedUpdateButton;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Declares that root index 0 holds the in_app_update_confirm_button include, whose binding
        // goes in slot 3 of the 5-slot array.
        includedUpdateButton =
            new ViewDataBinding.IncludedLayouts(5);
        includedUpdateButton.setIncludes(0, 
            new String[] {"in_app_update_confirm_button"},
            new int[] {3},
            new int[] {app.res.LayoutRes.in_app_update_confirm_button});
        sViewsWithIds = new android.util.SparseIntArray();
        // The image is found by id and placed in slot 4.
        sViewsWithIds.put(ResourceIds.in_app_update_image, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public InAppUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedUpdateButton, sViewsWithIds));
    }
    private InAppUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 2 reserves slot 0 for the dialog-state LiveData and slot 1 for the included
        // binding.
        super(bindingComponent, root, 2
            , (app.ui.binding.InAppUpdateBinding) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Links the included binding as a child, so its own change notifications reach
        // onFieldChange as field 1.
        setContainedBinding(this.includedToolbar);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside both masks 0xd and 0xc, so the first pass reads the dialog
                // state, sets both texts and hands the view model to the child.
                mDirtyFlags = 0x8L;
        }
        // The child is invalidated too, so both bindings rebind fully together.
        includedToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the child counts as pending here, because this binding runs the child's
        // pass itself.
        if (includedToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable via.driver.v2.forceupdate.InAppUpdateViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in masks 0xd and 0xc, so a new model moves the LiveData observation and
            // is also handed to the child.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner goes to the child. LiveData in data binding is only observed once a
        // lifecycle owner is set.
        super.setLifecycleOwner(lifecycleOwner);
        includedToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((androidx.lifecycle.LiveData<app.update.DialogState>) object, fieldId);
            case 1 :
                return onChangeButtonViewModel((app.ui.binding.InAppUpdateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(androidx.lifecycle.LiveData<app.update.DialogState> ViewModelState, int fieldId) {
        // Only fieldId 0, a new LiveData value, marks the state dirty. Other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeButtonViewModel(app.ui.binding.InAppUpdateBinding ButtonViewModel, int fieldId) {
        // Bit 0x2 is tested by no mask in executeBindings, so returning true just schedules a pass
        // whose only effect is running the child's bindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelStateGetValueSecondaryButtonText = null;
        java.lang.String viewModelStateGetValuePrimaryButtonText = null;
        androidx.lifecycle.LiveData<app.update.DialogState> viewModelState = null;
        via.driver.v2.forceupdate.InAppUpdateViewModel viewModel = this.viewModel;
        app.update.DialogState viewModelStateGetValue = null;

        // 0xd covers a dialog-state change, a new view model and invalidateAll.
        if ((dirtyFlags & 0xdL) != 0) {
                    // read viewModelState
                    viewModelState = viewModel != null ? viewModel.getDialogState() : null;
                // Moves the observation in slot 0 to the current LiveData, or to null when there
                // is no view model.
                updateLiveDataRegistration(0, viewModelState);


                        if (viewModelState != null) {
                            // read viewModelState.getValue()
                            viewModelStateGetValue = viewModelState.getValue();
                        }


                        // With no view model, no LiveData or no current value, both texts stay
                        // null.
                        if (viewModelStateGetValue != null) {
                            // read viewModelState.getValue().getTitle()
                            viewModelStateGetValueSecondaryButtonText = viewModelStateGetValue.getTitle();
                            // read viewModelState.getValue().getContent()
                            viewModelStateGetValuePrimaryButtonText = viewModelStateGetValue.getContent();
                        }
        }
        // Example: a dialog-state change alone (0x1) gives 0x1 & 0xc == 0, so the view model is
        // not passed again, while 0x1 & 0xd != 0 still refreshes the texts.
        if ((dirtyFlags & 0xcL) != 0) {
            this.includedToolbar.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.primaryButton, viewModelStateGetValuePrimaryButtonText);
            TextViewBindingAdapter.setText(this.secondaryButton, viewModelStateGetValueSecondaryButtonText);
        }
        // Runs after the view model handoff above, so the child binds with the model it was just
        // given.
        executeBindingsOn(includedToolbar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.dialogState
        flag 1 (0x2L): includedToolbar
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 300 is the view model's variable id. Any other id returns false.
        if (300 == variableId) {
            setViewModel((via.driver.v2.forceupdate.InAppUpdateViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
