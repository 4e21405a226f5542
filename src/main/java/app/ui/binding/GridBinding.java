/*
 * Binds a grid layout that has no data variables. It only maps seven views into the base class:
 * the root plus the views named by the plus-column, plus-row, selector and add-group-label ids.
 * Its binding pass therefore has nothing to write and only clears the dirty flags. All six
 * non-root views are found by id through viewIdsMap.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.res.ResourceIds;

public class GridBinding extends RelativeLayoutBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewIdsMap;

    /**
     * Any nonzero value means a pass is pending; executeBindings sets it to zero without touching
     * any view.
     */
    private long dirtyFlags = -1L;

    private final RelativeLayout root;

    static {
        androidx.databinding.ViewDataBinding.IncludedLayouts includes2;
        includes2 = null;
        includes = includes2;
        viewIdsMap = new SparseIntArray();
        // These fill slots 1 to 6; slot 0 is the root, which the constructor reads.
        viewIdsMap.put(ResourceIds.plus_column_holder, 1);
        viewIdsMap.put(ResourceIds.plus_column, 2);
        viewIdsMap.put(ResourceIds.plus_row_holder, 3);
        viewIdsMap.put(ResourceIds.selector, 4);
        viewIdsMap.put(ResourceIds.plus_row, 5);
        viewIdsMap.put(ResourceIds.add_group_label, 6);
    }

    public GridBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent,
                view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 7, includes, viewIdsMap));
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L)
                return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because no variable feeds this layout.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int id,
                                    Object observable,
                                    int fieldId) {
        // No observables are registered (localFieldCount is 0), so no field change asks for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags = 0L;
        synchronized (this) {
            // Only resets the flags to zero, so hasPendingBindings reports false afterwards.
            dirtyFlags = flags;
        }

    }


    private GridBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (ImageView) objects[5],//plus_row
                (ImageView) objects[2],//plus_column
                (RelativeLayout) objects[3],//plus_row_holder
                (RelativeLayout) objects[1],// plus_column_holder
                (TextView) objects[6],// addGroupLabel
                (View) objects[4]// selector
        );

        this.root = (RelativeLayout) objects[0];
        this.root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every id is rejected.
        boolean variableSet = false;
        return variableSet;
    }
}
