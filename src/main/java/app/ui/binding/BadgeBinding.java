/*
 * Binds a nullable title and a nullable badge count to a title text view and an icon view. Each
 * setter stores its value, sets a dirty bit (1 for the count, 2 for the title, 4 from
 * invalidateAll), notifies its property id and requests a rebind. executeBindings snapshots and
 * clears the bits, then updates only the views whose bits are set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import adapters.BindingAdapters;

public class BadgeBinding extends ImageTextBinding4 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDE_NONE;
    @Nullable
    private static final SparseIntArray ID_MAP;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        INCLUDE_NONE = null;
        ID_MAP = null;
    }

    public BadgeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are collected: slot 0 is the root layout, 1 the icon and 2 the title, and
        // the last two are passed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDE_NONE, ID_MAP));
    }

    private BadgeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.setRootTag(root);
        // Starts with bit 4, which is covered by both masks (0x5 and 0x6), so the first pass sets
        // both views.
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
            dirtyFlags = 4;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        this.notifyPropertyChanged(233);
        super.requestRebind();
    }

    @Override
    public void setBadgeCount(@Nullable Integer badgeCount) {
        this.badgeCount = badgeCount;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(237);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int badgeCountI = 0;
        String title = null;
        // Read and reset under the lock; a setter firing during the pass leaves its bit set for
        // the next rebind.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Integer badgeCount = this.badgeCount;
        String title1 = this.title;
        if ((dirtyFlags & 0X5L) != 0) {
            // safeUnbox turns a null count into 0, so the icon adapter always receives an int.
            badgeCountI = ViewDataBinding.safeUnbox(badgeCount);
        }
        if ((dirtyFlags & 0X6L) != 0) {
            title = title1;
        }
        if ((dirtyFlags & 0X5L) != 0) {
            // The unboxed count is passed straight to BindingAdapters.setImageResourceId as the
            // value for the icon view.
            BindingAdapters.setImageResourceId(this.iconView, badgeCountI);
        }
        if ((dirtyFlags & 0X6L) != 0) {
            // A null title reaches the adapter as null.
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The title is cast to String and the count to Integer; null is accepted for both, and a
        // value of the wrong type throws ClassCastException.
        if (233 == variableId) {
            setTitle((String) variable);
        }
        else if (237 == variableId) {
            setBadgeCount((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
