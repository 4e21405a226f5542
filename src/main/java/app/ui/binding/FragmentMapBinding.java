/*
 * Creates and drives the data binding for a layout that is a single root FrameLayout. The
 * constructor maps that one view, hands it to the superclass, then calls invalidateAll to set a
 * dirty flag and request a rebind. A later executeBindings pass only resets the flag, after which
 * hasPendingBindings reports false.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding with no variables; its only slot is the root frame layout.
 */
public class FragmentMapBinding extends FrameLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts at -1, so hasPendingBindings is already true before the constructor's invalidateAll
     * sets the flag to 1.
     */
    private long dirtyFlags = -1L;

    public FragmentMapBinding(DataBindingComponent bindingComponent, View root) {
        // With a count of 1 and no includes or id map, mapBindings returns a one-element array
        // whose slot 0 is the root view, found by its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private FragmentMapBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (FrameLayout) objects[0]);
        // The binding tag was needed only to find the view during mapping.
        this.layout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value keeps hasPendingBindings true until the first pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so a pass only clears the flags.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        // No variable id is accepted, so every call returns false.
        return variableSet;
    }
}
