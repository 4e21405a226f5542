/*
 * Binds one Integer variable to a single TextView by passing its unboxed value to a shared count
 * adapter. A setter or setVariable marks a dirty bit and requests a rebind. executeBindings later
 * snapshots and clears the bits under the lock, and it pushes the value only when the value bit or
 * the full-refresh bit is set.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;

public class CountTextBinding extends IntegerBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = null;

    private final TextView countText;

    /**
     * Bit 0x1 means the value changed and bit 0x2 means a full refresh. The constructor's call to
     * invalidateAll replaces the initial all-ones value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public CountTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, INCLUDES, VIEWS_WITH_IDS));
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
    public void setValue(Integer value) {
        this.mValue = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(285);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer value = this.mValue;
        int count = 0;

        // A null value unboxes to 0, so a cleared count is shown as 0 instead of failing.
        if ((dirtyFlags & 0x3L) != 0) {

            // read safeUnbox(value)
            count = ViewDataBinding.safeUnbox(value);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.setCount(this.countText, count);
        }
    }

    private CountTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.countText = (TextView) bindings[0];
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 285 is the same id the setter notifies, so both paths mark the same dirty
        // bit.
        if (285 == variableId) {
            setValue((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
