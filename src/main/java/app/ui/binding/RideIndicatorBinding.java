/*
 * Binding for a small layout whose only mapped parts are the root ConstraintLayout and a divider
 * view. The constructor maps the views, hands the divider to SingleViewBinding and schedules one
 * rebind pass. No LiveData or variables are involved, so mDirtyFlags only records whether that
 * pass has run.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

/**
 * Binding for a layout with no variables or observed fields. executeBindings() only clears the flags and never
 * updates views from data.
 */
public class RideIndicatorBinding extends SingleViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The divider lands in slot 1 of the two-slot array built by mapBindings; slot 0 is the
        // root.
        RideIndicatorBinding.sViewsWithIds.put(ResourceIds.dividerView, 1);
    }

    private final ConstraintLayout rootLayout;

    private long mDirtyFlags;

    public RideIndicatorBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, RideIndicatorBinding.sIncludes, RideIndicatorBinding.sViewsWithIds));
    }

    private RideIndicatorBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (View)bindings[1]);
        // All bits are set first; invalidateAll() below narrows them to 0x1 before any pass runs.
        this.mDirtyFlags = -1L;
        (this.rootLayout = (ConstraintLayout)bindings[0]).setTag(null);
        this.setRootTag(root);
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
            // Bit 0x1 is the only flag. It just keeps hasPendingBindings() returning true until executeBindings() runs.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object variable, final int localFieldId2) {
        // Nothing is registered for observation here, so no field change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        // The layout declares no variables, so every id is rejected with false.
        return variableSet;
    }
}
