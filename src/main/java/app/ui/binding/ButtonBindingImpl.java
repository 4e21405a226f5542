/*
 * Connects one MaterialButton to a DetectPassedStopsViewModel so that a tap calls
 * onHeadingToStopDone on the current item. setItem ORs bit 0x1 into dirtyFlags and requests a
 * rebind, and invalidateAll resets the flags to 0x2. executeBindings takes and clears the flags
 * under the lock and attaches the click listener only when bit 0x2 was set. The item is read when
 * the tap happens, so a later setItem takes effect without touching the listener.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.model.DetectPassedStopsViewModel;
import callback.ClickHandler;

public class ButtonBindingImpl extends ItemButtonBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final View.OnClickListener clickListener;

    /**
     * Starts at -1 so every bit counts as pending until the constructor's invalidateAll replaces
     * it with 0x2.
     */
    private long dirtyFlags = -1L;

    public ButtonBindingImpl(DataBindingComponent bindingComponent, View[] root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ButtonBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        super(bindingComponent, root[0], 0,
                (MaterialButton) bindings[0]);
        button.setTag(null);
        setRootTag(root);
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending item bit is dropped and only the listener
            // bit 0x2 stays.
            dirtyFlags = 0x2;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object targetId, int id) {
        // No observable fields are registered (local field count 0), so this always reports no
        // change.
        return false;
    }

    @Override
    public void setItem(DetectPassedStopsViewModel item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long field;
        synchronized (this) {
            field = dirtyFlags;
            dirtyFlags = 0;
        }

        // A setItem alone (bit 0x1) changes no view here, because onClick reads the item itself.
        if ((field & 0x2) != 0) {
            button.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onClick(int id, View view) {
        DetectPassedStopsViewModel i = item;
        // A tap before any item is set does nothing.
        if (i != null) {
            i.onHeadingToStopDone();
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setItem((DetectPassedStopsViewModel) variable);
        }
        else {
            // Any other id reports false, so the caller knows this layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }
}
