/*
 * Implements the drop-off-all sheet's binding, which keeps the view model and a dirty-flag word
 * but writes nothing to views: setViewModel marks bit 0x1 and asks for a rebind, invalidateAll
 * sets bit 0x2, and executeBindings only clears the flags.
 */
package databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.stops.StopsViewModel;

/**
 * Binds the drop-off-all sheet: its root only; the variables are held for the sheet's views.
 */
public class DropOffAllSheetBindingImpl extends DropOffAllSheetBinding {

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1L;

    public DropOffAllSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The root is the single mapped view, so bindings holds one element.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private DropOffAllSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed.
        return false;
    }

    @Override
    public void setViewModel(StopsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The variable is picked by its type alone; variableId is not read.
        if (variable instanceof StopsViewModel) {
            setViewModel((StopsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
