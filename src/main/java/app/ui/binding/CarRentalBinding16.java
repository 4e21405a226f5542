/*
 * Callers get an instance through inflate, which hands the rental_management layout id to
 * ViewDataBinding.inflateInternal and returns the result typed as this class. The subclass
 * returned fills the final fields through the protected constructor and implements the three
 * abstract setters over the protected variable fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import emergency.EmergencyButtonViewModel;
import via.driver.ui.viewmodel.SupportViewModel;
import via.driver.v2.carrental.CarRentalViewModel;

/**
 * Base binding for rental_management, the rental management screen. It holds four nested bindings and a title, and three
 * variables the subclass binds.
 */
public abstract class CarRentalBinding16 extends ViewDataBinding {

    public final ShiftStatusBinding2 headerView;
    public final StopCardBinding summaryView;
    public final CarRentalBinding18 priceView;
    public final CarRentalBinding21 detailsView;
    public final TextView titleView;

    protected CarRentalBinding16(
            Object component,
            View view,
            int fieldCount,
            ShiftStatusBinding2 headerView,
            StopCardBinding summaryView,
            CarRentalBinding18 priceView,
            CarRentalBinding21 detailsView,
            TextView titleView) {
        // fieldCount is the number of observable slots the subclass may register.
        super(component, view, fieldCount);
        this.headerView = headerView;
        this.summaryView = summaryView;
        this.priceView = priceView;
        this.detailsView = detailsView;
        this.titleView = titleView;
    }

    /**
     * These fields store the three variables. Only subclasses can assign them, and this class
     * exposes no getters for them.
     */
    protected EmergencyButtonViewModel modelState;
    protected SupportViewModel pricingViewModel;
    protected CarRentalViewModel viewModel;

    public abstract void setState(EmergencyButtonViewModel state);
    public abstract void setPricing(SupportViewModel pricingViewModel);
    public abstract void setViewModel(CarRentalViewModel viewModel);

    public static CarRentalBinding16 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Delegates to the four-argument overload with DataBindingUtil's default binding
        // component.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CarRentalBinding16 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent,
            @Nullable Object component) {
        // Inflates rental_management into parent, attaching it only when attachToParent is true,
        // and returns its binding cast to this type.
        return ViewDataBinding.<CarRentalBinding16>inflateInternal(
                inflater, app.res.LayoutRes.rental_management, parent, attachToParent, component);
    }
}
