package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import via.driver.R;
import via.driver.v2.stoplessTasks.StoplessTasksClickListener;
import via.driver.v2.stops.StopTask.VelveRen2;

/**
 * Holds no views of its own beyond the root. It forwards both model values to the included
 * action-button layout.
 */
public class StoplessTasksRiderRowActionExpandedButtonLayoutBinding extends StopTasksBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // One include under root view index 0, stored in binding slot 1, which is why the array
        // has two slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"stopless_tasks_rider_row_action_button_layout"}, new int[]{1}, new int[]{R.layout.stopless_tasks_rider_row_action_button_layout});
        sViewsWithIds = null;
    }

    private final StopTaskActionsBinding actionButtonLayout;
    /**
     * Bits: 1 click listener, 2 stop model, 4 full rebind. Starting at all ones forces the first
     * pass.
     */
    private long dirtyFlags = -1L;

    private StoplessTasksRiderRowActionExpandedButtonLayoutBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Only root[0] becomes this binding's root view.
        super(bindingComponent, root[0], 0, (ConstraintLayout) bindings[0]);
        this.actionButtonLayout = (StopTaskActionsBinding) bindings[1];
        // Registering the child ties it to this binding's rebind cycle.
        setContainedBinding(this.actionButtonLayout);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public StoplessTasksRiderRowActionExpandedButtonLayoutBinding(DataBindingComponent bindingComponent, View[] root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts, so a pass is not skipped while only the
        // child is dirty.
        return this.actionButtonLayout.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        // The child is fully invalidated too, otherwise a full rebind would leave its views stale.
        this.actionButtonLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int i2) {
        // No LiveData or observables are registered (field count 0), so no field change ever needs
        // handling.
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The owner is passed on so the included layout observes its LiveData under the same
        // lifecycle.
        actionButtonLayout.setLifecycleOwner(owner);
    }

    @Override
    public void setStoplessTasks(StoplessTasksClickListener StoplessTasksClickListener) {
        this.stoplessTasks = StoplessTasksClickListener;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setStopModel(VelveRen2 VelveRen2) {
        this.stopModel = VelveRen2;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        StoplessTasksClickListener StoplessTasksClickListener = this.stoplessTasks;
        VelveRen2 VelveRen2 = this.stopModel;
        // 5 covers a new listener or a full rebind, and 6 covers a new stop model or a full
        // rebind.
        long stoplessTasksFlags = dirtyFlags & 5;
        if ((dirtyFlags & 6) != 0) {
            this.actionButtonLayout.setStop(VelveRen2);
        }
        if (stoplessTasksFlags != 0) {
            this.actionButtonLayout.setStoplessTask(StoplessTasksClickListener);
        }
        // The child binds now, in the same pass, instead of waiting for a separately scheduled
        // rebind.
        ViewDataBinding.executeBindingsOn(this.actionButtonLayout);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (26 == variableId) {
            setStoplessTasks((StoplessTasksClickListener) variable);
        }
        else if (59 == variableId) {
            setStopModel((VelveRen2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
