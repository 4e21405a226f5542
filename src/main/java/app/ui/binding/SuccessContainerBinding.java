/*
 * Binds a container layout with an included success_view to an EmergencyButtonViewModel, showing
 * the included view only while the model's success LiveData holds true. setViewModel and changes
 * to that LiveData set dirty bits and schedule a rebind. executeBindings reads the value, pushes
 * it into the child binding with setVisible, and then runs the child's own bindings. Invalidation,
 * pending checks and the lifecycle owner are all forwarded to the child, so parent and child
 * rebind together.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;

import app.res.ResourceIds;
import res.ResourceLayouts;

public class SuccessContainerBinding extends ContainerBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // Describes the include at root slot 0: the success_view layout, with its binding placed
        // in slot 1 of the array that mapBindings returns.
        sIncludes.setIncludes(0, new String[]{"success_view"}, new int[]{1}, new int[]{ResourceLayouts.success_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.primary_fragment_container, 2);
        // Two fragment containers found by id take slots 2 and 3, so the array has 4 slots.
        sViewsWithIds.put(ResourceIds.secondary_fragment_container, 3);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    /**
     * Dirty bits: 0x1 means the success LiveData changed, 0x2 means a new view model, and 0x4
     * means a full rebind.
     */
    private long mDirtyFlags = -1L;
    private final ToggleImageBinding successViewBinding;

    public SuccessContainerBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }
    private SuccessContainerBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, Object[] bindings) {
        super(bindingComponent, view, 1
            , (androidx.fragment.app.FragmentContainerView) bindings[3]
            , (androidx.fragment.app.FragmentContainerView) bindings[2]
            );
        this.successViewBinding = (ToggleImageBinding) bindings[1];
        setContainedBinding(this.successViewBinding);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child also counts, because this binding's executeBindings runs the
        // child's bindings.
        if (successViewBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so a full rebind also refreshes the included view.
        successViewBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Called when the LiveData in slot 0, the model's success LiveData, emits. fieldId 0 marks bit
     * 0x1.
     */
    private boolean onLoadingChanged(androidx.lifecycle.LiveData<java.lang.Boolean> value, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The child gets the same owner so that any LiveData it observes also delivers updates.
        super.setLifecycleOwner(lifecycleOwner);
        this.successViewBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(emergency.EmergencyButtonViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        emergency.EmergencyButtonViewModel viewModel = this.mViewModel;
        boolean viewModelSuccessLiveDataValue = false;

        if ((dirtyFlags & 0x7L) != 0) {
                // read viewModel == null ? null : viewModel.successLiveData
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSuccessLiveData = null;
                if(viewModel != null) {
                    // read viewModel.successLiveData
                    viewModelSuccessLiveData = viewModel.getSuccessLiveData();
                }
                // Passing null when there is no model drops the observer from a previous model's
                // LiveData.
                updateLiveDataRegistration(0, viewModelSuccessLiveData);

                // read viewModel.successLiveData.getValue()
                viewModelSuccessLiveDataValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSuccessLiveData != null ? viewModelSuccessLiveData.getValue() : null);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            this.successViewBinding.setVisible(viewModelSuccessLiveDataValue);
        }
        // Runs on every pass, even when no local bit was set, so changes the child has pending
        // from its own variables are still applied.
        androidx.databinding.ViewDataBinding.executeBindingsOn(successViewBinding);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (51 == variableId) {
            setViewModel((emergency.EmergencyButtonViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
