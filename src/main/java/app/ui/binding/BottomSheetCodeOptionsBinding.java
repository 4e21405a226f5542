package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;

/**
 * A layout with no variables. Binding only clears the dirty flag.
 */
public class BottomSheetCodeOptionsBinding extends ListLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The recycler is found by id as slot 1. The root container is slot 0.
        sViewsWithIds.put(ResourceIds.listRecycler, 1);
    }
    private long dirtyFlags = -1;
    public BottomSheetCodeOptionsBinding(DataBindingComponent bindings, View root) {
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 2, sIncludes, sViewsWithIds));
    }
    @Override
    public boolean hasPendingBindings(){
        synchronized(this){
            {
                if (dirtyFlags == 0)
                    return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll(){
        synchronized(this){
            // Bit 0x1 is the only flag this binding uses.
            dirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings(){
        // With nothing to bind, clearing the flag is what lets hasPendingBindings return false.
        synchronized(this){
            this.dirtyFlags = 0;
        }
    }

    private BottomSheetCodeOptionsBinding(DataBindingComponent bindings, View rootView, Object[] objects) {
        super(bindings, rootView, 0
            , (LinearLayout) objects[0]
            , (RecyclerView) objects[1]
        );
        this.container.setTag(null);
        setRootTag(rootView);
        invalidateAll();

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        return variableSet;
    }
}
