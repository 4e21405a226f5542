/*
 * Sets the banner's status text from a RentalStatus2 and attaches the bound ClickHandler to the
 * dismiss button. Each setter stores its value, sets one dirty bit and requests a rebind.
 * executeBindings then updates only the views whose bits are set, and bit 0x4 from invalidateAll
 * forces both updates.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import via.driver.R;
import via.driver.v2.carrental.RentalStatus2;

/**
 * Binds the rental banner. Dirty bits: 0x1 rental status, 0x2 click handler, 0x4 full rebind.
 */
public class RentalBannerBindingImpl extends RentalBannerBinding {

    private long dirtyFlags = -1L;

    public RentalBannerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots, found by binding tag only: the root, the status text and the dismiss
        // button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private RentalBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (Button) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.statusText.setTag(null);
        this.dismissButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
    public void setRouteInfo(RentalStatus2 routeInfo) {
        this.routeInfo = routeInfo;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Neither setter calls notifyPropertyChanged, so observers of this binding get no
        // property-change callback.
        requestRebind();
    }

    @Override
    public void setViewModel(ClickHandler viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatch goes by the value's type and ignores variableId. A null value therefore sets
        // nothing and returns false.
        if (variable instanceof RentalStatus2) {
            setRouteInfo((RentalStatus2) variable);
            return true;
        }
        if (variable instanceof ClickHandler) {
            setViewModel((ClickHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        if ((flags & 0x5L) != 0) {
            // Any status other than RENTAL, null included, shows the no-rental string.
            statusText.setText(routeInfo == RentalStatus2.RENTAL
                    ? R.string.rental_banner_rental
                    : R.string.rental_banner_no_rental);
        }
        if ((flags & 0x6L) != 0) {
            // A null viewModel clears the button's listener.
            dismissButton.setOnClickListener(viewModel);
        }
    }
}
