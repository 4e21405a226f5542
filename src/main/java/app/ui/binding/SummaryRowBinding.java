/*
 * Holds the views of a summary row, which are an icon, a title and a value inside a LinearLayout
 * container. It binds no variables, so its rebind cycle does nothing but clear the pending flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class SummaryRowBinding extends InfoRowBinding2 {

    public SummaryRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The icon, title and value are found by their resource ids and land at indices 1 to 3 of
        // the bindings array; index 0 is the tagged container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.summary_icon, 1);
        sViewsWithIds.put(ResourceIds.summary_title, 2);
        sViewsWithIds.put(ResourceIds.summary_value, 3);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    private SummaryRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[3]
                , (TextView) bindings[2]

        );
        // Only the container's tag is cleared, since the other three views were found through
        // sViewsWithIds.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this class uses; it keeps hasPendingBindings true until
            // executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables, every id is reported as not set.
        boolean variableSet = false;
        return variableSet;
    }
}
