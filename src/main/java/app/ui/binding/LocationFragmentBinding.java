/*
 * Abstract data-binding holder for the location fragment layout. It exposes the confirm button and
 * two protected variables, a LaunchViewModel handler and a LocationViewModel, which a concrete
 * subclass stores through the abstract setters. inflate inflates the layout resource through
 * inflateInternal and casts the result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.core.LaunchViewModel;
import app.res.LayoutRes;
import via.driver.v2.location.LocationViewModel;

public abstract class LocationFragmentBinding extends ViewDataBinding {
    public final MaterialButton confirmButton;
    protected LaunchViewModel handler;
    protected LocationViewModel viewModel;

    public abstract void setHandler(LaunchViewModel handler);

    public abstract void setViewModel(LocationViewModel viewModel);

    /**
     * Only the confirm button is kept as a field; localFieldCount passes straight to the
     * superclass.
     */
    protected LocationFragmentBinding(Object bindingComponent, View root, int localFieldCount, MaterialButton materialButton) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = materialButton;
    }

    /**
     * Takes the same path as the deprecated overload, using the default binding component.
     */
    public static LocationFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LocationFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        return (LocationFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutRes.fragment_location, viewGroup, attachToParent, bindingComponent);
    }
}
