/*
 * Wraps a layout whose root is a ConstraintLayoutWithChildControl and whose info_view text view is
 * handed to SingleTextBinding. It declares no variables and observes nothing, so its only state is
 * the dirty flag: invalidateAll sets it and executeBindings clears it without touching any view.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;
import via.driver.ui.view.ConstraintLayoutWithChildControl;

public class ChildControlTextBinding extends SingleTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // info_view is found by id into slot 1 of the bindings array; the constructor reads the
        // root layout from slot 0, which is why mapBindings is asked for 2 slots.
        sViewsWithIds.put(ResourceIds.info_view, 1);
    }
    private final ConstraintLayoutWithChildControl rootLayout;

    public ChildControlTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ChildControlTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        // The root's tag is cleared before setRootTag tags the root with this binding.
        this.rootLayout = (ConstraintLayoutWithChildControl) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Field initialisers have already run at this point, so this replaces the all-ones start
        // value with the single all bit 0x1 and queues a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a pass only clears the flag; hasPendingBindings then returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted; every call returns false and stores nothing.
        boolean variableSet = false;
        return variableSet;
    }
}
