/*
 * Concrete binding for a linear layout that holds a progress bar and a text view. It declares no
 * variables, so setVariable reports nothing set and onFieldChange ignores every change. The
 * constructor maps three views into an array: the root at index 0 and the two id-mapped views at 1
 * and 2. It passes the last two to ProgressLabelBinding and then schedules one rebind that only
 * clears the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class ProgressTextBinding extends ProgressLabelBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap;

    private long dirtyFlags;
    private final LinearLayout progressLayout;

    static {
        viewIdMap = new SparseIntArray();
        // The ids map to array slots 1 and 2, and slot 0 is left for the root layout.
        viewIdMap.put(ResourceIds.progress_bar, 1);
        viewIdMap.put(ResourceIds.progress_text, 2);
    }

    public ProgressTextBinding(DataBindingComponent bindingComponent, View root) {
        // A count of 3 sizes the array to cover the root plus the two id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    private ProgressTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ProgressBar) bindings[1]
                , (TextView) bindings[2]
        );

        // Starts with every bit set, so hasPendingBindings is true even before invalidateAll
        // narrows it to 0x1.
        this.dirtyFlags = -1;
        this.progressLayout = (LinearLayout) bindings[0];
        this.progressLayout.setTag(null);
        // Links the root view to this binding object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that the writers use.
            return this.dirtyFlags != 0;
        }
    }

    /**
     * 0x1 is the only flag this binding uses. There are no variables or observed fields, so I()
     * always returns false and executeBindings() only clears the flag.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so a pass only clears the pending state.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        return variableSet;
    }
}
