/*
 * Shows or hides a FrameLayout container and its ProgressBar together, driven by a nullable
 * Boolean loading flag. setLoading sets bit 1 and requests a rebind. executeBindings turns the
 * flag into one visibility value and applies it to both views whenever the loading bit or the
 * full-rebind bit is set.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ProgressBinding extends LoadingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit 1 means loading changed and bit 2 a full rebind.
     */
    private long dirtyFlags;


    public ProgressBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long bindingDirtyFlags;
        synchronized(this) {
            bindingDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Boolean isLoading = this.loading;
        // Mask 3 is loading or full rebind. Example: loading true gives VISIBLE, while false or
        // null (safeUnbox yields false) gives GONE for both views.
        long longBitSet = 3L & bindingDirtyFlags;
        int viewVisibility = 0;
        if (longBitSet != 0L) {
            boolean bindingLoading = ViewDataBinding.safeUnbox(isLoading);
            if (longBitSet != 0L) {
                bindingDirtyFlags |= bindingLoading ? 8L : 4L;
            }
            if (bindingLoading) {
                viewVisibility = View.VISIBLE;
            } else {
                viewVisibility = View.GONE;
            }
        }
        if ((bindingDirtyFlags & 3L) != 0L) {
            this.container.setVisibility(viewVisibility);
            this.progressBar.setVisibility(viewVisibility);
        }
    }


    private ProgressBinding(DataBindingComponent component, View root, Object[] objects) {
        // Two tagged views; the 0 passed to super means no LiveData is observed.
        super(component, root, 0, (FrameLayout) objects[0], (ProgressBar) objects[1]);
        this.dirtyFlags = -1L;
        this.container.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 alone means the first pass applies visibility from the current loading value,
            // which is GONE while that value is still null.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    static {
        sViewsWithIds = null;
        sIncludes = null;
    }

    @Override
    public void setLoading(Boolean loading) {
        this.loading = loading;
        synchronized(this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(186);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 186 is the same property id that setLoading notifies.
        if (186 == variableId) {
            setLoading((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
