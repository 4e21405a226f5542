/*
 * Binds a small icon-and-label layout that takes no variables. On each bind it sets the icon tint
 * to 0 and the label text to null. The constructor takes the three views from the array that
 * mapBindings builds and clears their tags. invalidateAll sets a dirty bit that executeBindings
 * then consumes.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;

public class IconTextBinding extends EmptyStateBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsMap;
    private final LinearLayout container;
    private final ImageView iconView;
    private final TextView labelView;
    private long dirtyFlags = -1L;

    public IconTextBinding(final DataBindingComponent bindingComponent, final View view) {
        // There are three slots: 0 is the container, 1 the icon and 2 the label. With no id map,
        // all three are found through layout tags.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, IconTextBinding.includedLayouts, IconTextBinding.viewIdsMap));
    }

    private IconTextBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        super(bindingComponent, view, 0);
        (this.container = (LinearLayout)array[0]).setTag(null);
        (this.iconView = (ImageView)array[1]).setTag(null);
        (this.labelView = (TextView)array[2]).setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 lies inside the 0x3 mask that executeBindings tests, so the next pass
            // applies the fixed values.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // These values are constant, so repeated passes leave the views in the same state.
            BindingAdapters.setImageTint(this.iconView, 0);
            TextViewBindingAdapter.setText(this.labelView, null);
        }
    }

    static {
        includedLayouts = null;
        viewIdsMap = null;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This binding has no variables, so every id is rejected.
        boolean variableSet = false;
        return variableSet;
    }
}
