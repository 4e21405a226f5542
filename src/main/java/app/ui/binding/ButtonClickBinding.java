package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.model.DetectPassedStopsViewModel;
import callback.ClickHandler;

/**
 * Binds one item view model to a single button and also receives that button's clicks, passing
 * them on to whatever item is set at click time.
 */
public class ButtonClickBinding extends ItemButtonBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public ButtonClickBinding(DataBindingComponent bindingComponent, View[] roots) {
        // The two root views map to two binding slots: slot 0 is the root layout and slot 1 is the
        // button.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }

    private ButtonClickBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (MaterialButton) bindings[1]
            );
        this.button.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(roots);
        // Source id 1 is passed in, but onClick never checks it because only one view is
        // clickable.
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    /**
     * Starts with every bit set. Bit 0x1 tracks the item and 0x2 is the bit set by invalidateAll().
     */
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener clickListener;

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so a pending item bit is dropped. executeBindings() never reads that
            // bit anyway.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void setItem(DetectPassedStopsViewModel Item) {
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The listener is attached only on the pass after invalidateAll(). Item changes need no view update
        // because onClick reads the item when the click happens.
        if ((dirtyFlags & 0x2L) != 0) {
            this.button.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        DetectPassedStopsViewModel item = this.item;

        boolean itemJavaLangObjectNull = false;

        itemJavaLangObjectNull = (item) != (null);
        // A click before an item is set, or after it is set to null, does nothing.
        if (itemJavaLangObjectNull) {
            item.onHeadingToStopDone();
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setItem((DetectPassedStopsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
