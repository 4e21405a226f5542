/*
 * Binds a prompt card whose layout includes one nested layout, held as an ItemButtonBinding in the
 * toolbar slot. Its only variable, an adapter view model, is forwarded to the nested binding's
 * setItem. Invalidation, lifecycle owner and pending-binding checks are all passed on to the
 * nested binding, and each executeBindings pass ends by running the nested binding's own pass.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.DetectPassedStopsViewModel;
import app.res.LayoutRes;
import app.res.ResourceIds;

public class PromptCardBinding extends CardListBinding {
    
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The argument 6 is the number of view slots, the same count passed to mapBindings.
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(
            
            6);
        // Slot 1 is the view that contains the include and is cast to CardView below. The included
        // layout's binding goes into slot 2, which the constructor casts to ItemButtonBinding.
        includes.setIncludes(1
            , new String[] {"prompt_heading_to_buttons"}, new int[] {2}, new int[] {LayoutRes.prompt_heading_to_buttons});
        sViewsWithIds = new SparseIntArray();
                // The title, message and list views are found by id and placed in slots 3, 4 and
                // 5.
                sViewsWithIds.put(ResourceIds.prompt_title, 3);
        sViewsWithIds.put(ResourceIds.prompt_message, 4);
        sViewsWithIds.put(ResourceIds.prompt_list, 5);
    }
    
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    private long dirtyFlags = -1L;
    
    public PromptCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, sViewsWithIds));
    }
    
    private PromptCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 leaves room for local field 0, which onFieldChange routes to
        // onChangeHeadingState.
        super(bindingComponent, root, 1
                , ((ItemButtonBinding) (bindings[2])), ((CardView) (bindings[1])), ((TextView) (bindings[4])), ((RecyclerView) (bindings[5])), ((TextView) (bindings[3])));
        // This makes the nested binding report to this binding as its container.
        this.setContainedBinding(this.toolbar);
        this.card.setTag(null);
        this.root = ((androidx.constraintlayout.widget.ConstraintLayout) (bindings[0]));
        this.root.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    /**
     * Bit 0x1 appears in no executeBindings mask, so its only effect is to make dirtyFlags
     * nonzero. Only fieldId 0 counts as a change.
     */
    private boolean onChangeHeadingState(ItemButtonBinding ItemButtonBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The card counts as pending when the nested binding has pending work, even if none of its
        // own bits are set.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is the full-rebind bit. The nested binding is invalidated as well, so both
            // refresh together.
            this.dirtyFlags = 0x4L;
        }
        this.toolbar.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeHeadingState(((ItemButtonBinding) (object)), fieldId);
        }
        return false;
    }
    
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same owner, so its LiveData observers follow the same
        // lifecycle.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public void setAdapterViewModel(DetectPassedStopsViewModel AdapterViewModel) {
        this.mAdapterViewModel = AdapterViewModel;
        synchronized (this) {
            // Bit 0x2 selects the setItem call; the id passed to notifyPropertyChanged is the one
            // setVariable accepts.
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(300);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DetectPassedStopsViewModel mAdapterViewModel = this.mAdapterViewModel;
        // 0x6 combines the view-model bit 0x2 and the full-rebind bit 0x4. A null model is passed
        // on to setItem unchanged.
        if (((dirtyFlags & 0x6L) != 0L)) {
            this.toolbar.setItem(mAdapterViewModel);
        }
        // This runs on every pass, even when no bits here were set, so pending changes in the
        // nested binding are flushed in the same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.toolbar);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false and leaves the model unchanged.
        if (300 == variableId) {
            setAdapterViewModel((DetectPassedStopsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
