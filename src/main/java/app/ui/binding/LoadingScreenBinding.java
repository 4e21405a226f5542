/*
 * Binds a loading screen whose root includes a loading layout. The constructor maps the inflated
 * views into three slots, hands the header (wrapped as ImageHolderBinding) and the included
 * LoadingBinding to the superclass, and calls invalidateAll. invalidateAll and field changes set
 * bits in mDirtyFlags under a lock. executeBindings takes and clears those bits, sets the included
 * binding's loading flag after a full invalidate, then runs that binding's own pending work.
 * setVariable accepts no variable.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.res.LayoutRes;
import app.res.ResourceIds;

public class LoadingScreenBinding extends ToolbarBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // There are three slots: 0 is the root and parent of the include, 1 is the header view
        // found by id, and 2 is the included loading layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"loading_background_layout"},
            new int[] {2},
            new int[] {LayoutRes.loading_background_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.loading_header, 1);
    }

    public LoadingScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LoadingScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is wrapped with ImageHolderBinding only when the header view was found, and null
        // is passed otherwise; one local field id (0) is reserved for observed changes.
        super(bindingComponent, root, 1
            , bindings[1] != null ? ImageHolderBinding.bind((View) bindings[1]) : null
            , (LoadingBinding) bindings[2]
            );
        setContainedBinding(this.content);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the flags rather than ORing into them, so the initial
                // -1 (every bit set) becomes only the full-invalidate bit 0x2.
                mDirtyFlags = 0x2L;
        }
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingViewModel((LoadingBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole value
    private boolean onChangeLoadingViewModel(LoadingBinding LoadingViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a change arriving while binding
            // runs sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            this.content.setLoading(true);
        }
        executeBindingsOn(content);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is handled, so every id returns false.
        boolean variableSet = false;
        return variableSet;
    }
}
