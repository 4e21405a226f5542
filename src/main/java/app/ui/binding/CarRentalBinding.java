/*
 * Declares the typed binding for the car rental layout: two buttons, an image and two text views
 * exposed as final fields, plus a view model variable whose setter a concrete subclass implements.
 * The inflate methods build it from the layout resource with no parent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutRes;
import via.driver.v2.carrental.CarRentalViewModel;

public abstract class CarRentalBinding extends ViewDataBinding {

    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    public final ImageView iconView;

    public final TextView titleText;

    public final TextView subtitleText;

    protected CarRentalViewModel viewModel;

    protected CarRentalBinding(java.lang.Object dataBindingComponent, View root, int index, MaterialButton primaryButton, MaterialButton secondaryButton, ImageView iconView, TextView titleText, TextView subtitleText) {
        super(dataBindingComponent, root, index);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static CarRentalBinding inflate(LayoutInflater inflater) {
        // Uses the default data binding component; the two-argument overload does the work.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CarRentalBinding inflate(LayoutInflater inflater, java.lang.Object dataBindingComponent) {
        // Passes a null parent and false for attaching, so the root view comes back unattached and
        // the caller must add it to a hierarchy.
        return (CarRentalBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.car_rental_layout, null, false, dataBindingComponent);
    }

    public abstract void setViewModel(CarRentalViewModel carRentalViewModel);

    public CarRentalViewModel getViewModel() {
        return viewModel;
    }
}
