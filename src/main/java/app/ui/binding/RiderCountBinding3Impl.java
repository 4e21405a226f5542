/*
 * Binds a three-slot layout: mapBindings finds the root and two RecyclerView lists, whose tags are
 * then cleared. A bit mask tracks pending work from invalidation and view model changes. Each
 * binding pass only clears that mask and writes to no view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.v2.vehicle.RiderCountViewModel;

/**
 * Binds the rider counters lists included in the rider count screen. The lists get their adapters
 * from RiderCountFragment; the view model is held for the including binding, and no view reads it.
 */
public class RiderCountBinding3Impl extends RiderCountBinding3 {

    /**
     * Starts at -1 (all bits set) until the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1L;

    public RiderCountBinding3Impl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private RiderCountBinding3Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, so onFieldChange never has a change to report; slot 1 becomes
        // subtitleText and slot 2 container.
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (RecyclerView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.subtitleText.setTag(null);
        this.container.setTag(null);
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
        return false;
    }

    @Override
    public void setViewModel(RiderCountViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Sets bit 0x1 without requesting a rebind, so hasPendingBindings stays true until
            // some other call runs executeBindings.
            dirtyFlags |= 0x1L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 300 is accepted; any other id returns false and leaves the view model unchanged.
        if (300 == variableId) {
            setViewModel((RiderCountViewModel) variable);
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
