/*
 * Binds a layout holding an untouchable recycler view and one other view, and declares no data
 * variables. mapBindings fills a three-slot array: slot 0 is the root constraint layout, and slots
 * 1 and 2 are the ids in sViewsWithIds, which the private constructor casts. dirtyFlags begins at
 * -1, invalidateAll sets it to 1 and requests a rebind, and executeBindings only resets it to 0.
 * As a result, hasPendingBindings turns false only after a bind pass.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.UntouchableRecyclerView;

import app.res.ResourceIds;

public class RecyclerLayoutBinding extends UntouchableListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private final ConstraintLayout root;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.untouchableRecycler, 1);
        sViewsWithIds.put(ResourceIds.recyclerLayoutView, 2);
    }
    private long dirtyFlags = -1;
    public RecyclerLayoutBinding(DataBindingComponent bindings, View root) {
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 3, sIncludes, sViewsWithIds));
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
        synchronized(this){
            this.dirtyFlags = 0;
        }
    }

    private RecyclerLayoutBinding(DataBindingComponent bindings, View rootView, Object[] objects) {
        // Slot 1 must hold an UntouchableRecyclerView, or this cast throws ClassCastException.
        super(bindings, rootView, 0
            , (UntouchableRecyclerView) objects[1]
            , (View) objects[2]
        );
        this.root = (ConstraintLayout) objects[0];
        // Clears the root's tag before setRootTag stores this binding on the view.
        this.root.setTag(null);
        setRootTag(rootView);
        invalidateAll();

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is refused, since the layout declares none.
        boolean variableSet = false;
        return variableSet;
    }
}
