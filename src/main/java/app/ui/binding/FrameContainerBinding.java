/*
 * Wraps a layout whose root RelativeLayout holds one FrameLayout container, and exposes no
 * bindable variables. Construction maps two views, hands the container to the base class and tags
 * the root. The dirty-bit methods only keep the binding lifecycle consistent, since a rebind just
 * clears the flags.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class FrameContainerBinding extends FrameBinding3 {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    private final RelativeLayout containerLayout;

    private long mDirtyFlags = -1L;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // The view with id promo_container (the activity's container) becomes binding index 1,
        // which the constructor passes on as the FrameLayout.
        VIEWS_WITH_IDS.put(ResourceIds.promo_container, 1);
    }

    public FrameContainerBinding(DataBindingComponent bindingComponent, View root) {
        // Index 0 of the mapped bindings holds the root RelativeLayout, which the private
        // constructor keeps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, a rebind only clears the pending flags, so hasPendingBindings
        // reports false afterward.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private FrameContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1]
        );
        this.containerLayout = (RelativeLayout) bindings[0];
        // The root view's tag is cleared before setRootTag tags the root with this binding.
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is rejected, since this binding declares no variables.
        boolean variableSet = false;
        return variableSet;
    }
}
