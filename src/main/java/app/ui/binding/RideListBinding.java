/*
 * Switches a ride list between two states. When expanded, the container is shown and the recycler
 * list is GONE; otherwise it is the other way round, so exactly one of the two is visible after
 * each pass. setExpanded stores the flag in the inherited mDirtyFlag field, marks bit 0x1 and
 * requests a rebind. executeBindings reads that field back and applies both visibilities together.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;

public class RideListBinding extends BaseRideBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout rootLayout;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The four header views are located by id at slots 3 to 6 of the seven-entry bindings
        // array, so only the container, the list and the root need their tags cleared.
        sViewsWithIds.put(ResourceIds.header, 3);
        sViewsWithIds.put(ResourceIds.header_icon, 4);
        sViewsWithIds.put(ResourceIds.header_action, 5);
        sViewsWithIds.put(ResourceIds.header_title, 6);
    }
    public RideListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RideListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[2]
            , (RelativeLayout) bindings[3]
            , (RecyclerView) bindings[1]
            , (TextView) bindings[6]
            );
        this.mDirtyFlags = -1L;
        this.container.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.list.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind mark and 0x1 a changed expanded flag; executeBindings
                // acts on either one through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setExpanded(boolean Expanded) {
        this.mDirtyFlag = Expanded;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(119);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int containerVisibility = 0;
        int listVisibility = 0;
        boolean expanded = false;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field refs
        expanded = this.mDirtyFlag;

        // Example: expanded true gives container VISIBLE and list GONE; expanded false gives
        // container GONE and list VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
                if (expanded) {

                        dirtyFlags |= 0x28L;
                }
                else {

                        dirtyFlags |= 0x14L;
                }

                containerVisibility = ((expanded) ? (android.view.View.VISIBLE) : (android.view.View.GONE));



                listVisibility = ((expanded) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.container.setVisibility(containerVisibility);

            this.list.setVisibility(listVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (119 == variableId) {
            // Unboxes the value, so null throws NullPointerException and a non-Boolean throws
            // ClassCastException instead of returning false; any id other than 119 returns false.
            setExpanded((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
