/*
 * Binds a dialog layout holding a message text and two buttons, and exposes them through the
 * parent's fields. It declares no variables, so it never writes view state. The id table maps the
 * message and each button to a binding slot, and invalidateAll() and executeBindings only set and
 * clear a single dirty bit.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;

public class DualButtonBinding2 extends DialogButtonsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.messageTextId, 1);
        sViewsWithIds.put(ResourceIds.secondaryButtonId, 2);
        sViewsWithIds.put(ResourceIds.primaryButtonId, 3);
    }

    public DualButtonBinding2(DataBindingComponent bindingComponent, View root) {
        // Four slots are mapped: 0 is the root layout, and 1 to 3 come from the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DualButtonBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in slot order 3, 2, 1, so the primary button comes first, then the
        // secondary button, then the message text.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[3]
            , (MaterialButton) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the bit set by invalidateAll(), since there is no view state to write.
            dirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable ids are accepted, so every call returns false and stores nothing.
        boolean variableSet = false;
        return variableSet;
    }
}
