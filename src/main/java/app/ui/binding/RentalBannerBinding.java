/*
 * Declares the rental banner binding: a status text, a dismiss button, and the two values a
 * subclass binds into them, a RentalStatus2 and a ClickHandler. Subclasses implement the setters,
 * and the getters return whatever was last stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import via.driver.R;
import via.driver.v2.carrental.RentalStatus2;

/**
 * Binding of the map screen's rental banner: whether the driver has a rental, and a dismiss button
 * whose clicks go to the bound click handler.
 */
public abstract class RentalBannerBinding extends ViewDataBinding {

    public final TextView statusText;
    public final Button dismissButton;

    /**
     * Holds the last value passed to setRouteInfo. The subclass reads it when binding.
     */
    protected RentalStatus2 routeInfo;
    protected ClickHandler viewModel;

    protected RentalBannerBinding(Object component, View root, int localFieldCount, TextView statusText, Button dismissButton) {
        super(component, root, localFieldCount);
        this.statusText = statusText;
        this.dismissButton = dismissButton;
    }

    public static RentalBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RentalBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent. The returned binding is whichever binding class
        // is mapped to the rental_banner layout.
        return ViewDataBinding.inflateInternal(inflater, R.layout.rental_banner, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setRouteInfo(RentalStatus2 routeInfo);

    public abstract void setViewModel(ClickHandler viewModel);

    public RentalStatus2 getRouteInfo() {
        return routeInfo;
    }

    public ClickHandler getViewModel() {
        return viewModel;
    }
}
