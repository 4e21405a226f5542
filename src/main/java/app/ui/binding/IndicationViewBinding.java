package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

/**
 * This binding has no variables and observes nothing. It maps four views and executeBindings only
 * clears the flags.
 */
public class IndicationViewBinding extends BaseItemBinding2 {

    // region Lifecycle

    public IndicationViewBinding(DataBindingComponent bindingComponent, View root) {
        // There are 4 slots: index 0 is the root and indexes 1 to 3 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private IndicationViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is also passed to the superclass as a RelativeLayout, so the layout
        // root must be one.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[2]
                , (android.widget.RelativeLayout) bindings[0], (android.widget.RelativeLayout) bindings[1]
                , (android.widget.TextView) bindings[3]);

        // Only the root layout has its tag cleared; the other views were located by id.
        this.topLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    // endregion

    // region Field-Change Detector

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // endregion

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }

    // Special mappings

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Indexes must stay in 1 to 3 to match the constructor casts.
        sViewsWithIds.put(ResourceIds.rowContainer, 1);
        sViewsWithIds.put(ResourceIds.rowImage, 2);
        sViewsWithIds.put(ResourceIds.rowText, 3);
    }

    // Members

    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        return variableSet;
    }
}
