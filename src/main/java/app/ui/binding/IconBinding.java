/*
 * Binds a layout with one image view and no variables. The constructor maps the root and the
 * image, and a rebind only clears the pending bits because there is nothing to push into the
 * views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class IconBinding extends ImageBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDE_NONE;
    @Nullable
    private static final SparseIntArray ID_MAP;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        INCLUDE_NONE = null;
        // The image view is found through its resource id rather than a binding tag; the map
        // assigns it slot 1 of the two-slot array built by mapBindings.
        ID_MAP = new SparseIntArray();
        ID_MAP.put(ResourceIds.icon_image, 1);
    }

    public IconBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDE_NONE, ID_MAP));
    }

    private IconBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slot 1 is the image view found through ID_MAP; only the root carried a binding tag, so
        // only the root's tag is cleared.
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 only marks a pending pass; executeBindings has no view updates to make.
            dirtyFlags = 1;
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
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is rejected with false.
        boolean variableSet = false;
        return variableSet;
    }
}
