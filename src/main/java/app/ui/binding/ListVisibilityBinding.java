/*
 * Binds a LinearLayout holding a header, a footer text and a RecyclerView, and shows the footer
 * only while the expanded flag is true. setExpanded, called directly or through setVariable with
 * id 181, marks bit 0x1 and requests a rebind, while invalidateAll marks bit 0x2. Both bits fall
 * inside the 0x3 mask that executeBindings tests before it sets the footer's visibility.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;

public class ListVisibilityBinding extends ExpandableListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the header and list have entries here; the footer in slot 1 has none, and its tag is
     * cleared after mapping, like the root's in slot 0.
     */
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.headerTextId, 2);
        sViewsWithIds.put(ResourceIds.listId, 3);
    }

    public ListVisibilityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListVisibilityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.footerText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
                // Bit 0x2 lies inside the 0x3 mask, so a full rebind reapplies the footer
                // visibility even when expanded never changed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setExpanded(boolean value) {
        this.expanded = value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(181);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setExpanded call that arrives
        // during this pass marks a new bit and triggers another rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, setExpanded(false) leaves dirtyFlags at 0x1, and 0x1 & 0x3 is nonzero, so
        // the footer is set to GONE.
        boolean expanded = this.expanded;
        int expandedFooterTextVISIBLEGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= expanded ? 0x8L : 0x4L;
            }

            // footer is only shown while expanded
            expandedFooterTextVISIBLEGONE = ((expanded) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.footerText.setVisibility(expandedFooterTextVISIBLEGONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (181 == variableId) {
            // The cast unboxes the value, so the variable must be a non-null Boolean.
            setExpanded((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
