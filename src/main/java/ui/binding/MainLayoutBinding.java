/*
 * Binding for a layout with no variables or observed fields: setVariable and onFieldChange always
 * return false, and executeBindings updates no views. The public constructor maps the view's
 * bindings into an array whose first slot is the root LinearLayout. The private constructor stores
 * that layout, tags the root view and calls invalidateAll, which requests the first rebind.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MainLayoutBinding extends BaseLayoutBinding {
    /**
     * With null include and id tables, mapBindings gets no included layouts and no extra views
     * with ids.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts as -1 with all bits set, invalidateAll() sets it to 1 and executeBindings() clears it; guarded by the instance
     * lock throughout.
     */
    private long dirtyFlags;

    public MainLayoutBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are recognised, so every setVariable call reports false and stores
        // nothing.
        return false;
    }

    private MainLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 0, (LinearLayout) objArr[0]);
        // Starts non-zero, so hasPendingBindings() reports pending work until executeBindings() runs.
        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
