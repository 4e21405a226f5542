/*
 * Holds the views of a trip card that has no bound variables. mapBindings fills eleven slots: the
 * ConstraintLayout root at 0 and ten views at 1 to 10 from the id table. The constructor hands
 * those ten to BaseItemBinding and clears the root's tag. A rebind changes no views; it only
 * clears mDirtyFlags.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class TripCardBinding extends BaseItemBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * The slot numbers here decide where each view lands in the bindings array that the private
     * constructor reads.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ConstraintLayout mRootLayout;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(ResourceIds.trip_card_header, 1);
        sViewsWithIds.put(ResourceIds.trip_card_title, 2);
        sViewsWithIds.put(ResourceIds.trip_card_icon, 3);
        sViewsWithIds.put(ResourceIds.trip_card_subtitle, 4);
        sViewsWithIds.put(ResourceIds.trip_card_detail, 5);
        sViewsWithIds.put(ResourceIds.trip_card_top_divider, 6);
        sViewsWithIds.put(ResourceIds.trip_card_note, 7);
        sViewsWithIds.put(ResourceIds.trip_card_bottom_divider, 8);
        sViewsWithIds.put(ResourceIds.trip_card_footer, 9);
        sViewsWithIds.put(ResourceIds.trip_card_end_icon, 10);
    }

    public TripCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private TripCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow BaseItemBinding's parameter order, not slot order: slot 3
        // (trip_card_icon) comes first and slot 1 (trip_card_header) third. Renumbering the id
        // table therefore means reordering these casts to match.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (ImageView) bindings[10], (RelativeLayout) bindings[1], (TextView) bindings[9], (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[7], (View) bindings[8], (View) bindings[6]);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, and executeBindings clears it without touching any view.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponent) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        return variableSet;
    }
}
