/*
 * Abstract data binding for a car rental layout, holding final references to two MaterialButtons,
 * eight TextViews, a ScrollView, two ConstraintLayouts, a logo ImageView and a nested
 * CarRentalBinding18, all handed in once by a subclass constructor. Callers get an instance
 * through inflate, which inflates LayoutRes.carRentalLayout and casts the result. Three view-model
 * variables live in protected fields. Their setters are abstract, so the concrete subclass decides
 * how storing a value reaches the views, while the getters here read the fields back.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import emergency.EmergencyButtonViewModel;
import app.res.LayoutRes;
import via.driver.ui.viewmodel.SupportViewModel;
import via.driver.v2.carrental.CarRentalViewModel;

public abstract class CarRentalBinding3 extends ViewDataBinding {
    public final MaterialButton confirmButton;
    public final TextView titleText;
    public final TextView priceText;
    public final TextView dateText;
    public final TextView locationText;
    public final TextView returnText;
    public final TextView cancelButton;
    public final TextView statusText;
    public final ScrollView contentScroll;
    public final ConstraintLayout headerLayout;
    public final TextView footerText;
    public final ConstraintLayout footerLayout;
    public final ImageView logoImage;
    public final MaterialButton helpButton;
    /**
     * Binding of the included layout, so that layout's views are reached through this object
     * rather than through fields here.
     */
    public final CarRentalBinding18 includedLayout;
    /**
     * Protected so subclass setters can assign it; each of the three variables stays null until
     * assigned.
     */
    protected EmergencyButtonViewModel carRentalState;
    protected CarRentalViewModel carRentalViewModel;
    protected SupportViewModel viewModel;

    /**
     * Called only by subclasses; every view reference is stored once here, and the final fields
     * are never reassigned.
     */
    protected CarRentalBinding3(Object bindingComponent, View root, int localFieldCount,
                                MaterialButton confirmButton,
                                TextView titleText,
                                TextView priceText,
                                TextView dateText,
                                TextView locationText,
                                TextView returnText,
                                TextView cancelButton,
                                TextView statusText,
                                ScrollView contentScroll,
                                ConstraintLayout headerLayout,
                                TextView footerText,
                                ConstraintLayout footerLayout,
                                ImageView logoImage,
                                MaterialButton helpButton,
                                CarRentalBinding18 includedLayout) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.titleText = titleText;
        this.priceText = priceText;
        this.dateText = dateText;
        this.locationText = locationText;
        this.returnText = returnText;
        this.cancelButton = cancelButton;
        this.statusText = statusText;
        this.contentScroll = contentScroll;
        this.headerLayout = headerLayout;
        this.footerText = footerText;
        this.footerLayout = footerLayout;
        this.logoImage = logoImage;
        this.helpButton = helpButton;
        this.includedLayout = includedLayout;
    }

    /**
     * Passes DataBindingUtil's default binding component to the four-argument overload.
     */
    public static CarRentalBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CarRentalBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast succeeds only if the inflated layout is bound to a CarRentalBinding3 subclass;
        // any other binding type throws ClassCastException here.
        return (CarRentalBinding3) ViewDataBinding.inflateInternal(inflater, LayoutRes.carRentalLayout, root, attachToRoot, bindingComponent);
    }

    /**
     * All three setters are abstract, so how a new value is stored and pushed to the views is
     * defined by the concrete subclass.
     */
    public abstract void setCarRentalState(EmergencyButtonViewModel carRentalState);

    public abstract void setViewModel(SupportViewModel viewModel);

    public abstract void setCarRentalViewModel(CarRentalViewModel carRentalViewModel);

    /**
     * Returns whatever was last stored in the protected field, or null if nothing has been
     * assigned yet.
     */
    public EmergencyButtonViewModel getCarRentalState() {
        return carRentalState;
    }

    public CarRentalViewModel getCarRentalViewModel() {
        return carRentalViewModel;
    }

    public SupportViewModel getViewModel() {
        return viewModel;
    }
}
