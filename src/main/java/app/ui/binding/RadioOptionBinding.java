/*
 * Binds a radio option row that has no variables. It maps the relative-layout root, the radio
 * button and the option text into three slots and clears the root's tag. It keeps the standard
 * dirty-flag cycle, but executeBindings pushes no values to the views, so it only clears the
 * flags.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class RadioOptionBinding extends RadioItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // The radio button and option text are found by id into slots 1 and 2, and slot 0 is the
        // root container.
        viewsWithIds.put(ResourceIds.radio_button, 1);
        viewsWithIds.put(ResourceIds.option_text, 2);
    }

    private long dirtyFlags = -1L;

    public RadioOptionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private RadioOptionBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // A local field count of 0 means nothing is observed, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0, (RadioButton) objects[1], (RelativeLayout) objects[0], (TextView) objects[2]);
        this.container.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }

            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 only marks that a pass is due, because there is nothing to bind.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the pass's only effect. It is what makes hasPendingBindings
            // report false afterwards.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so every call returns false and the value is dropped.
        boolean variableSet = false;
        return variableSet;
    }
}
