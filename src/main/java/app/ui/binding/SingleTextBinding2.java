/*
 * Binds a label layout that has no variables. It maps the root ConstraintLayout and the label text
 * view and never changes either. Every pass only clears the dirty flags, so the label shows
 * whatever the layout itself sets.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class SingleTextBinding2 extends ItemLabelBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    private long mDirtyFlags = -1L;
    
    private final ConstraintLayout mRootLayout;
    
    public SingleTextBinding2(DataBindingComponent bindingComponent, View root) {
        // The 2-slot array holds the root layout at 0 and the label text at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    
    static {
        // Maps the label's id to slot 1, so mapBindings finds it by id rather than by a binding
        // tag.
        sViewsWithIds.put(ResourceIds.labelText, 1);
    }
    
    private SingleTextBinding2(DataBindingComponent bindingComponent, View view, Object[] arrobject) {
        super(bindingComponent, view, 0, (TextView)arrobject[1]);
        this.mRootLayout = (ConstraintLayout)arrobject[0];
        this.mRootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 forces one pass, and that pass only resets the flags.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int n, Object object, int n2) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // No view depends on a variable, so the pass clears the pending work and
        // hasPendingBindings then returns false.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id is refused.
        boolean variableSet = false;
        return variableSet;
    }
}
